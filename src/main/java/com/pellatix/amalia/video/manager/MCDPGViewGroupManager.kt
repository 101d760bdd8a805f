/*
 * Base class for the video view managers that keeps the React application context, so subclasses
 * can show toasts through it.
 */
package com.pellatix.amalia.video.manager

import android.view.ViewGroup
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewGroupManager
import com.pellatix.amalia.rn.ext.showToast

abstract class MCDPGViewGroupManager<ViewGroupType: ViewGroup>(
    var context: ReactApplicationContext) :
    ViewGroupManager<ViewGroupType>() {

  public fun toast(msg: Any?) {
    context.showToast(msg)
  }

}

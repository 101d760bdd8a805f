/*
 * Wires Hilt injection into this activity. The constructor registers a context-available listener
 * that calls inject(), which gets the component from the lazily built activity component manager
 * and injects the DebugTrackingActivity subclass once. onCreate then takes a saved-state handle
 * holder from that same manager, and onDestroy clears it. getDefaultViewModelProviderFactory
 * routes view model creation through Hilt's activity factory, so view models of this activity can
 * receive injected dependencies.
 */
package nl.pellatix.edition.debug.tracking.presentation;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import io.heap.autocapture.notification.capture.HeapInstrumentation;

/**
 * A generated base class to be extended by the @AndroidEntryPoint annotated class.
 */
public abstract class Hilt_DebugTrackingActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Built on first use by componentManager(). It is volatile so that the double-checked lock there
   * publishes the finished manager to other threads.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Stops a second context-available callback from injecting the activity again.
   */
  public boolean injected = false;

  public Hilt_DebugTrackingActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * When the application is not a GeneratedComponentManager, this is skipped and
   * savedStateHandleHolder stays null, so onDestroy has nothing to clear. Creation extras are set
   * only when the holder reports itself invalid.
   */
  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public SavedStateHandleHolder savedStateHandleHolder = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The capture hook runs before super.onCreate, so it sees the activity before the framework's
    // own setup.
    HeapInstrumentation.capture_android_app_Activity_onCreate(this);
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The first null check avoids taking the lock once the manager exists. The second check, made
   * under the lock, stops two racing threads from each creating a manager.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the injector call, so a re-entrant inject() during injection
      // returns at once.
      injected = true;
      ((DebugTrackingActivity_GeneratedInjector) generatedComponent()).injectDebugTrackingActivity(UnsafeCasts.<DebugTrackingActivity>unsafeCast(this));
    }
  }
}

/*
 * Serves as the base class for ArticlePagerActivity and links member injection and view model
 * creation to the activity lifecycle. The constructor registers a context-available listener that
 * calls inject(). inject() casts the component to ArticlePagerActivity_GeneratedInjector and
 * injects at most once, guarded by the injected flag. componentManager() creates its manager
 * lazily with double-checked locking. onCreate prepares the saved state holder after
 * super.onCreate, onDestroy clears it, and the default view model factory is wrapped by
 * DefaultViewModelFactories.
 */
package nl.pellatix.edition.article.presentation;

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

public abstract class Hilt_ArticlePagerActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * The field is volatile, so the unlocked first check in componentManager() sees a fully built
     * manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    /**
     * Creates a new instance of this class.
     */
    public Hilt_ArticlePagerActivity() {
        super();
        _initHiltInternal();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * The second null check inside the lock means that two threads arriving together still create
     * only one manager.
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

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        // The flag is set before injecting, so a repeated listener callback does nothing.
        if (!injected) {
            injected = true;
            ((ArticlePagerActivity_GeneratedInjector) generatedComponent()).injectArticlePagerActivity((ArticlePagerActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    public final void _initHiltInternal() {
        // Injection waits until a context is available rather than running during construction.
        addOnContextAvailableListener(
            new OnContextAvailableListener() {
                @Override
                public void onContextAvailable(Context context) {
                    inject();
                }
            }
        );
    }

    /**
     * Holder for the activity's saved state handles, taken from the component manager.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Does nothing when the application is not a GeneratedComponentManager, and the holder then
     * stays null.
     */
    public final void initSavedStateHandleHolder() {
        // Only available when the application hosts the generated Hilt components
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Creation extras are supplied only when the holder reports itself invalid.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instrumentation call runs before super.onCreate.
        HeapInstrumentation.capture_android_app_Activity_onCreate(this);
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder is null here when onCreate skipped setting it up.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory as the fallback to
        // DefaultViewModelFactories.getActivityFactory.
        return DefaultViewModelFactories.getActivityFactory(
            this,
            super.getDefaultViewModelProviderFactory()
        );
    }
}

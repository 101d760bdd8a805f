/*
 * Supplies the startup task list by passing 15 individual task objects to
 * StartupTaskModule.provideStartupTasks on the given module instance. The tasks are passed in
 * exactly the order of the parameters, so whatever order the module gives its list follows from
 * that method, not from this factory. The result passes through
 * Preconditions.checkNotNullFromProvides, which returns the list unchanged or throws
 * NullPointerException if the provider returned null.
 */
package nl.pellatix.edition.application.startup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import nl.pellatix.config.core.data.experiment.vwo.VwoStartupTask;
import nl.pellatix.edition.application.startup.task.AdvertisementStartupTask;
import nl.pellatix.edition.application.startup.task.AmaliaStartupTask;
import nl.pellatix.edition.application.startup.task.AppStorageStartupTask;
import nl.pellatix.edition.application.startup.task.CoilStartupTask;
import nl.pellatix.edition.application.startup.task.CrashlyticsStartupTask;
import nl.pellatix.edition.application.startup.task.DarkModeStartupTask;
import nl.pellatix.edition.application.startup.task.HeapStartupTask;
import nl.pellatix.edition.application.startup.task.InAppMessagingStartupTask;
import nl.pellatix.edition.application.startup.task.LocaleStartupTask;
import nl.pellatix.edition.application.startup.task.LoggerStartupTask;
import nl.pellatix.edition.application.startup.task.PushNotificationStartupTask;
import nl.pellatix.edition.application.startup.task.RxJavaStartupTask;
import nl.pellatix.edition.application.startup.task.TrackingStartupTask;
import nl.pellatix.edition.application.startup.task.UsabillaStartupTask;

/**
 * The class has no instance members and is used only through its static method.
 */
public abstract class StartupTaskModule_ProvideStartupTasksFactory implements Factory {
  /**
   * Takes the module instance plus one argument per task. Adding a task means adding a parameter
   * here and passing it through in the matching position of the delegated call.
   */
  public static List provideStartupTasks(StartupTaskModule instance,
      LoggerStartupTask loggerStartupTask, DarkModeStartupTask darkModeStartupTask,
      UsabillaStartupTask usabillaStartupTask, CrashlyticsStartupTask crashlyticsStartupTask,
      AdvertisementStartupTask advertisementStartupTask, TrackingStartupTask trackingStartupTask,
      PushNotificationStartupTask pushNotificationStartupTask,
      AppStorageStartupTask appStorageStartupTask, AmaliaStartupTask amaliaStartupTask,
      InAppMessagingStartupTask inAppMessagingStartupTask, CoilStartupTask coilStartupTask,
      LocaleStartupTask localeStartupTask, RxJavaStartupTask rxJavaStartupTask,
      VwoStartupTask vwoStartupTask, HeapStartupTask heapStartupTask) {
    // If the module returns null, the null check fails here, before the list reaches any consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideStartupTasks(loggerStartupTask, darkModeStartupTask, usabillaStartupTask, crashlyticsStartupTask, advertisementStartupTask, trackingStartupTask, pushNotificationStartupTask, appStorageStartupTask, amaliaStartupTask, inAppMessagingStartupTask, coilStartupTask, localeStartupTask, rxJavaStartupTask, vwoStartupTask, heapStartupTask));
  }
}

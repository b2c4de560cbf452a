/*
 * Produces ViewProducer instances from ten injected providers. get builds a new ViewProducer on
 * every call, pulling each dependency from its provider at that moment. The static create instead
 * builds one from values that are already resolved.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class ProducerFactory implements InstanceFactory {
  public final Provider settingsProvider;
  public final Provider contextProvider;
  public final Provider screenInfoProvider;
  public final Provider viewProvider;
  public final Provider screenProvider;
  public final Provider schedulerProvider;
  public final Provider trackerProvider;
  public final Provider sessionProvider;
  public final Provider clockProvider;
  public final Provider executorProvider;

  /**
   * The constructor only stores the providers; nothing is resolved until get is called.
   */
  public ProducerFactory(Provider settingsProvider, Provider contextProvider, Provider screenInfoProvider, Provider viewProvider, Provider screenProvider, Provider schedulerProvider, Provider trackerProvider, Provider sessionProvider, Provider clockProvider, Provider executorProvider) {
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
    this.screenInfoProvider = screenInfoProvider;
    this.viewProvider = viewProvider;
    this.screenProvider = screenProvider;
    this.schedulerProvider = schedulerProvider;
    this.trackerProvider = trackerProvider;
    this.sessionProvider = sessionProvider;
    this.clockProvider = clockProvider;
    this.executorProvider = executorProvider;
  }

  public static ViewProducer create(Settings2 settings, Context context, ScreenInfo screenInfo, View view, Screen screen, Scheduler scheduler, Tracker tracker, Session session, Clock clock, Executor executor) {
    return new ViewProducer(settings, context, screenInfo, view, screen, scheduler, tracker, session, clock, executor);
  }

  @Override
  public final ViewProducer get() {
    // Six providers are cast to concrete provider types and read through their own methods, so a
    // provider of another type fails with ClassCastException. The clock provider is not called
    // here; it is passed through Wrapper.wrap and LazyFactory.lazy.
    return new ViewProducer(((SettingsProvider) settingsProvider).getSettings(), (Context)contextProvider.get(), ((ScreenInfoProvider)screenInfoProvider).provide(), ((ViewProvider)viewProvider).provide(), ((ScreenProvider)screenProvider).provide(), ((SchedulerProvider)schedulerProvider).provide(), ((TrackerProvider)trackerProvider).get(), (Session)sessionProvider.get(), LazyFactory.lazy(Wrapper.wrap(clockProvider)), (Executor)executorProvider.get());
  }
}

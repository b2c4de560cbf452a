package unnamed;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * What ProducerFactory makes: the settings, context, screen info, view, screen, scheduler,
 * tracker, session, clock and executor that it is given, the clock looked up lazily (at its first
 * use) when it comes from a provider.
 */
public final class ViewProducer {
    public final Settings2 settings;
    public final Context context;
    public final ScreenInfo screenInfo;
    public final View view;
    public final Screen screen;
    public final Scheduler scheduler;
    public final Tracker tracker;
    public final Session session;
    public final Lazy<Clock> clock;
    public final Executor executor;

    public ViewProducer(Settings2 settings, Context context, ScreenInfo screenInfo, View view, Screen screen, Scheduler scheduler, Tracker tracker, Session session, Clock clock, Executor executor) {
        this(settings, context, screenInfo, view, screen, scheduler, tracker, session, LazyKt.lazyOf(clock), executor);
    }

    public ViewProducer(Settings2 settings, Context context, ScreenInfo screenInfo, View view, Screen screen, Scheduler scheduler, Tracker tracker, Session session, Lazy<Clock> clock, Executor executor) {
        this.settings = settings;
        this.context = context;
        this.screenInfo = screenInfo;
        this.view = view;
        this.screen = screen;
        this.scheduler = scheduler;
        this.tracker = tracker;
        this.session = session;
        this.clock = clock;
        this.executor = executor;
    }
}

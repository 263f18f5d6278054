package de.belvaria.MyClassSchedule;

import android.appwidget.AppWidgetManager;
import android.content.Context;

/**
 * Background task that processes all queued widget updates.
 */
final class WidgetUpdateTask implements Runnable {

    private final Context context;
    private final AppWidgetManager manager;
    final AbstractWidgetProvider provider;

    WidgetUpdateTask(AbstractWidgetProvider provider, Context context, AppWidgetManager manager) {
        this.provider = provider;
        this.context = context;
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Tries to update as many widgets as possible while staying in the thread.
        boolean morePendingWidgets = true;
        while (morePendingWidgets) {
            synchronized (AbstractWidgetProvider.pendingWidgetIds) {
                Integer nextWidgetId = AbstractWidgetProvider.pendingWidgetIds.poll();
                AbstractWidgetProvider nextProvider = AbstractWidgetProvider.pendingProviders.poll();
                if (nextWidgetId == null) {
                    morePendingWidgets = false;
                } else {
                    provider.createWidget(context, nextWidgetId).updateWidget(
                            context, manager, nextWidgetId, nextProvider);
                }
            }
        }
        // All widgets are updated, allow new threads to be spawned
        AbstractWidgetProvider.updating = false;
        return;
    }

}

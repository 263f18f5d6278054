/*
 * Handles the confirm button of the backup dialog. When sync is enabled, it first runs a
 * DeleteDataTask against a newly created sync client, with a BackupSyncListener that holds this
 * listener and the chosen backup item as its callback. Otherwise it restores the chosen backup at
 * once through BackupActivity.restoreBackup.
 */
package de.belvaria.MyClassSchedule;

import android.content.DialogInterface;

import de.belvaria.MyClassSchedule.sync.DeleteDataTask;
import de.belvaria.MyClassSchedule.sync.RegisterActivity;

/**
 * Listener for when the user confirms the backup dialog.
 */
final class BackupConfirmListener implements DialogInterface.OnClickListener {

    final BackupActivity activity;
    private final ListItem backupItem;

    BackupConfirmListener(BackupActivity activity, ListItem backupItem) {
        this.activity = activity;
        this.backupItem = backupItem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        if (RegisterActivity.isSyncEnabled(activity)) {
            BackupSyncListener syncListener = new BackupSyncListener(this, backupItem);
            DeleteDataTask deleteDataTask = new DeleteDataTask(RegisterActivity.createSyncClient(activity),
                    syncListener, activity);
            deleteDataTask.execute();
        } else {
            BackupActivity.restoreBackup(activity, backupItem);
        }
    }
}

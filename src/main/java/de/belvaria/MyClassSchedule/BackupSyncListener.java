/*
 * Waits for a sync result and, only when it is SUCCESS, restores the held backup item through
 * BackupActivity on the owner's activity; any other result does nothing.
 */
package de.belvaria.MyClassSchedule;

import de.belvaria.MyClassSchedule.sync.SyncResult;
import de.belvaria.MyClassSchedule.sync.SyncResultListener;

final class BackupSyncListener implements SyncResultListener {
    final BackupConfirmListener owner;

    private final ListItem backupData;

    BackupSyncListener(BackupConfirmListener owner, ListItem backupData) {
        this.owner=owner;
        this.backupData=backupData;
    }

    @Override
    public final void onSyncResult(SyncResult result) {
        if (result== SyncResult.SUCCESS) {
            BackupActivity.restoreBackup(owner.activity, backupData);
        }
    }
}

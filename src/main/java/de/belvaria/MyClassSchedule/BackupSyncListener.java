package de.belvaria.MyClassSchedule;

import de.belvaria.MyClassSchedule.sync.SyncResult2;
import de.belvaria.MyClassSchedule.sync.SyncResultListener;

/**
 * Reacts only to SUCCESS; every other sync result is ignored without feedback.
 */
final class BackupSyncListener implements SyncResultListener {
    final BackupConfirmListener owner;

    private final BackupEntry backupData;

    BackupSyncListener(BackupConfirmListener owner, BackupEntry backupData) {
        this.owner=owner;
        this.backupData=backupData;
    }

    @Override
    public final void onSyncResult(SyncResult2 result) {
        if (result== SyncResult2.SUCCESS) {
            owner.activity.onSyncFinished(backupData);
        }
    }
}

package de.belvaria.MyClassSchedule;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * Copies the timetable database into the backup folder on external storage.
 */
final class BackupClickListener implements View.OnClickListener {
    /**
     * Create an <tt>BackupClickListener</tt>.
     *
     * @param activity the BackupActivity to update
     */
    BackupClickListener(BackupActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the button is pressed: create the backup directory if necessary, copy the
     * database into it under the entered name, update the activity view and display a toast.
     *
     * @param v the button
     */
    @Override
    public final void onClick(View v) {
        File sd = Environment.getExternalStorageDirectory();
        File data = Environment.getDataDirectory();

        // Resolved under the data directory, so it names this package's TimetableDatabase file.
        String currentDBPath = "/data/" + activity.getPackageName() + "/databases/TimetableDatabase";
        File currentDB = new File(data, currentDBPath);
        File backupDB = new File(sd, "My Class Schedule");

        try {
            if (!backupDB.exists()) {
                backupDB.mkdirs();
            }
            // The backup file name is taken verbatim from the name field. A file of that name that
            // already exists is overwritten.
            File destination = new File(backupDB, ((EditText) activity.findViewById(ViewIds.nameEditText)).getText().toString());
            destination.createNewFile();
            try (FileChannel src = (new FileInputStream(currentDB)).getChannel();
                    FileChannel dst = (new FileOutputStream(destination)).getChannel()) {
                // Copies the database in one transfer starting at position 0.
                dst.transferFrom(src, 0, src.size());
            }
            // Re-lists the backup folder so the new file appears.
            activity.backupDir = new File(Environment.getExternalStorageDirectory() + "/My Class Schedule");
            activity.listBackups(activity.backupDir);
            Toast.makeText(
                    activity,
                    activity.getResources().getString(StringResourceIds.backup_created),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Any failure, such as a missing database, unwritable storage or an invalid name,
            // shows the write-error toast instead of the success toast.
            e.printStackTrace();
            Toast.makeText(
                    activity,
                    activity.getResources().getString(StringResourceIds.backup_cant_write),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private final BackupActivity activity;
}

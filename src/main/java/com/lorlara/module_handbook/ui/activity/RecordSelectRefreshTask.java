/*
 * A Runnable that reloads the activity's record list by calling loadRecords(false, true) each time
 * it runs.
 */
package com.lorlara.module_handbook.ui.activity;

class RecordSelectRefreshTask implements Runnable {

    final HandBookRecordSelectActivity activity;

    RecordSelectRefreshTask(HandBookRecordSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadRecords(false, true);
    }
}

/*
 * Turns any broadcast it receives into a startService call to AnalyzeService with requestType 2,
 * logging the action first.
 */
package asia.remix.screencodeanalyzerfree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class StopReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("StopReceiver", "onReceive()" + intent.getAction());
        Intent i = new Intent(context, AnalyzeService.class);
        i.putExtra("requestType", 2);
        context.startService(i);
    }
}

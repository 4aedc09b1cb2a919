/*
 * Turns any broadcast it receives into a startService call to AnalyzeService with requestType 1,
 * logging the action first.
 */
package asia.remix.screencodeanalyzerfree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class StartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("StartReceiver", "onReceive()" + intent.getAction());
        Intent i = new Intent(context, AnalyzeService.class);
        i.putExtra("requestType", 1);
        context.startService(i);
    }
}

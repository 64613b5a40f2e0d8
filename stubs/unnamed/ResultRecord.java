/* Stand-in for androidx's ActivityResult: the result code and data an activity returned. */
package unnamed;

import android.content.Intent;

public final class ResultRecord {
    public final int resultCode;
    public final Intent data;

    public ResultRecord(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}

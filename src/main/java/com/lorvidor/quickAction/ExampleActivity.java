/*
 * Builds a QuickAction popup and attaches two listeners that answer with toasts. A chosen item is
 * looked up by position: the search and info ids get fixed texts, and any other id shows the
 * item's title. A second listener shows a toast when the popup is dismissed.
 */
package com.lorvidor.quickAction;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.jalnotor.mts.R;

public class ExampleActivity extends Activity {

    /**
     * These ids are compared with the actionId that the popup passes to the item listener.
     */
    private static final int ID_UP = 1;
    private static final int ID_DOWN = 2;
    private static final int ID_SEARCH = 3;
    private static final int ID_INFO = 4;
    private static final int ID_ERASE = 5;
    private static final int ID_OK = 6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);


        final QuickAction quickAction = new QuickAction(this, 1);

        quickAction.setOnActionItemClickListener(
        	new QuickAction.OnActionItemClickListener() {
        		public void onItemClick(QuickAction source, int pos, int actionId) {
        			// The item is fetched by position so that its title can be used in the
        			// fallback message.
        			ActionItem actionItem = quickAction.getActionItem(pos);

                    if (actionId == ID_SEARCH) {
                        Toast.makeText(getApplicationContext(), "Let's do some search action", Toast.LENGTH_SHORT).show();
                    } else if (actionId == ID_INFO) {
                        Toast.makeText(getApplicationContext(), "I have no info this time", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any id other than search or info, such as ID_OK, shows its title
                        // followed by the word selected.
                        Toast.makeText(getApplicationContext(), actionItem.getTitle() + " selected", Toast.LENGTH_SHORT).show();
                    }
        		}
            }
        );

        quickAction.setOnDismissListener(
                new QuickAction.OnDismissListener() {
                    public void onDismiss() {
                        // Runs whenever the popup closes.
                        Toast.makeText(getApplicationContext(), "Dismissed", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }
}

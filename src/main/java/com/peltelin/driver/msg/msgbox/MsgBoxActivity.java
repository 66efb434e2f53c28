/*
 * Builds its rows once in onCreate from a snapshot taken from MsgManager, so messages added while
 * the screen is open appear only when it is created again. Each row is plain text in a stock list
 * item layout, and the empty label is toggled from the same row list.
 */
package com.peltelin.driver.msg.msgbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.MsgManager;
import com.peltelin.driver.msg.db.HomeMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * The message box: the driver's messages (MsgManager), newest first, each with its title and
 * text; an empty box says so.
 */
public class MsgBoxActivity extends BaseRawActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MsgBoxActivity.class);
        // Starting from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_box);
        setTitle(R.string.msg_box_title);
        List<String> rows = new ArrayList<>();
        for (HomeMsg msg : MsgManager.getMessages()) {
            // A null text shows the title alone. For example, title "Notice" with text "Update"
            // makes "Notice\nUpdate", shown on two lines.
            rows.add(msg.mText == null ? msg.mTitle : msg.mTitle + "\n" + msg.mText);
        }
        ListView list = findViewById(R.id.msg_box_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        TextView empty = findViewById(R.id.msg_box_empty);
        // The empty label is visible only when there are no rows; otherwise it takes no space.
        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

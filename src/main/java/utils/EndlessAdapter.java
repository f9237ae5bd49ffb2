/*
 * Inflates the given layout only when no row is recycled, renders the status's HTML into
 * txt_status and attaches a listener that starts SayariDetailsScreenActivity with that status.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import beans.MainItembean;

import com.app.latestwhatsappstatus.R;
import com.app.latestwhatsappstatus.SayariDetailsScreenActivity;
import com.app.latestwhatsappstatus.TextViewHirakaku;

import java.util.List;

/**
 * Rows of the endless list over the caller's own list, so what EndlessListView.addNewData appends
 * lands there. Tapping a row opens the status on the details screen.
 */
public class EndlessAdapter extends ArrayAdapter<MainItembean> {
    private Context context;
    private int layoutId;

    public EndlessAdapter(Context context, List<MainItembean> items, int layoutId) {
        super(context, layoutId, items);
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        final MainItembean mainItembean = getItem(position);
        TextViewHirakaku textViewHirakaku = (TextViewHirakaku) convertView.findViewById(R.id.txt_status);
        // Tags are rendered, not shown: "a <b>gift</b>." displays as "a gift.".
        textViewHirakaku.setText(Html.fromHtml(mainItembean.getSayariContent()));
        // A recycled row gets a new listener on each bind, so it opens the status it now shows,
        // not an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, SayariDetailsScreenActivity.class);
                    // MainItembean is Serializable, which lets it travel as the "bean" extra that
                    // the details screen reads.
                    intent.putExtra("bean", mainItembean);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }
}

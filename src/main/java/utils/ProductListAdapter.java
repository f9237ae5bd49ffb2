/*
 * Backs the favourites list view with the list given to the constructor, one inflated row per
 * favourite, reusing row views through a ViewHolder kept in each view's tag. Each row shows the
 * rendered status and a share button. Sharing looks the status up again by id in the stored
 * favourites, while tapping the row removes that item from the adapter and writes the remaining
 * list back through SharedPreference.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import beans.favourite;

import com.app.latestwhatsappstatus.R;
import com.app.latestwhatsappstatus.SharedPreference;
import com.app.latestwhatsappstatus.TextViewHirakaku;

import java.util.List;

public class ProductListAdapter extends ArrayAdapter<favourite> {
    favourite fav;
    private Context context;
    /**
     * The same list object passed to the constructor; getCount, getItem and the save in remove all
     * read it directly.
     */
    List<favourite> status;
    SharedPreference sharedPreference;

    public ProductListAdapter(Context context, List<favourite> items) {
        super(context, R.layout.favourite_list_item, items);
        this.context = context;
        this.status = items;
        sharedPreference=new SharedPreference();
    }

    @Override
    public int getCount() {

        return status.size();
    }

    @Override
    public favourite getItem(int position) {

        return status.get(position);
    }

    @Override
    public long getItemId(int pos) {

        // Every row reports id 0, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A new row is inflated and its views looked up only when no recycled view is offered;
        // recycled rows get their holder back from the tag.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.favourite_list_item, null);

            holder = new ViewHolder();
            holder.statusTxt = (TextViewHirakaku) convertView.findViewById(R.id.txt_status);
            holder.removeFavouriteTxt = (TextView) convertView.findViewById(R.id.button_remove_favourite);
            holder.shareButton = (Button) convertView.findViewById(R.id.button_share);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This field is overwritten on every bind, so it holds whichever row was bound last; the
        // click handlers use the holder or the view tags instead.
        fav = getItem(position);
        holder.fav = fav;
        holder.statusTxt.setText(Html.fromHtml(fav.getStatus()));
        holder.removeFavouriteTxt.setText(context.getResources().getString(R.string.remove_favourite));
        // Tagging both views with the favourite's id lets the click handlers find their row's item
        // from the clicked view alone.
        holder.removeFavouriteTxt.setTag(fav.getId());
        holder.shareButton.setTag(fav.getId());
        holder.statusTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    Button btnText = (Button) v;
                    // The tag set during binding holds the favourite's id; getObject then rereads
                    // the stored favourites to get its text.
                    final String tag = btnText.getTag().toString();

                    String status = getObject(tag).getStatus();
                    String appname = context.getResources().getString(R.string.app_name);
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, (Html.fromHtml(status.toString())) + "\n " + appname + " ");
                    context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Clicking a row removes that favourite
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The row view's tag is the ViewHolder set in getView, and its fav is the very
                    // object held in the list, so remove finds that object in the list.
                    ViewHolder viewHolder = (ViewHolder) v.getTag();
                    favourite fav = viewHolder.fav;
                    remove(fav);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        favourite fav;
        TextViewHirakaku statusTxt;
        TextView removeFavouriteTxt;
        Button shareButton;
    }

    /**
     * Returns a copy of the first stored favourite whose id equals the given one, or a blank
     * favourite when nothing matches or nothing is stored. It reads the preferences on every call
     * rather than using the adapter's list.
     */
    public favourite getObject(String id) {
        favourite temp = new favourite();
        List<favourite> fav = sharedPreference.getFavorites(context);
        if (fav != null) {
            for (favourite product : fav) {
                if (product.getId().equals(id)) {
                    temp = new favourite(product.getId(), product.getStatus());
                    break;
                }
            }
        }
        if (temp == null)
            temp = new favourite();
        return temp;
    }

    // add new data to list and notify listview using notifyDataSetChanged. The base adapter
    // holds the status list itself, so super.add and super.remove change it once.
    @Override
    public void add(favourite object) {
        super.add(object);
        notifyDataSetChanged();
    }

    // Removes the item from the list, saves the remaining favorites and
    // notifies the listview.
    @Override
    public void remove(favourite object) {
        super.remove(object);
        // Runs after super.remove, so the saved JSON holds the list without the removed item.
        sharedPreference.saveFavorites(context, status);
        notifyDataSetChanged();
    }

}

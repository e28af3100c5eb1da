/*
 * Backs a list widget with Friend entities, inflating duel_friend_item rows and filling each with
 * the friend's name and a Picasso-loaded avatar. setElements swaps in a whole new list and
 * notifies the widget, and all counts and lookups read that list.
 */
package com.renvatix.duel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatix.R;
import com.renvatix.persistence_gen.Friend;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of friends, each with the friend's name and avatar. Empty until setElements.
 */
public class FriendListAdapter extends BaseAdapter
{
    private List<Friend> elements = new ArrayList<>();


    public void setElements(List<Friend> friends)
    {
        // The caller's list is held, not copied; a null list makes getCount throw.
        elements = friends;

        notifyDataSetChanged();
    }


    public List<Friend> getElements()
    {
        return elements;
    }


    @Override
    public int getCount()
    {
        return elements.size();
    }


    @Override
    public Friend getItem(int position)
    {
        return elements.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        // The position is the id, so ids change whenever the list does.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row keeps its old name and picture, so both are set again below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.duel_friend_item, parent, false);

        Friend friend = getItem(position);

        ((TextView) row.findViewById(R.id.text_view_friend_name)).setText(friend.getName());

        ImageView avatar = (ImageView) row.findViewById(R.id.image_friend_avatar);

        Picasso.with(parent.getContext()).load(friend.getProfilePictureUrl()).into(avatar);

        return row;
    }
}

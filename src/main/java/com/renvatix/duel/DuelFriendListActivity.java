/*
 * Friend list screen: it opens a progress dialog as soon as it is created, builds a
 * FriendListPresenter in inject, and binds this view to it from onResume to onPause. The presenter
 * drives the screen through the FriendListView callbacks, filling the adapter, reporting errors,
 * toggling progress or revealing the empty view. Tapping a row takes the friend at that adapter
 * position and opens the duel screen.
 */
package com.renvatix.duel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvatix.R;
import com.renvatix.common.L;
import com.renvatix.communication_v2.API;
import com.renvatix.communication_v2.FriendBackendApi;
import com.renvatix.models.duel.FriendListInteractor;
import com.renvatix.models.duel.FriendListPresenter;
import com.renvatix.models.duel.FriendListView;
import com.renvatix.persistence.DbHelper;
import com.renvatix.persistence_gen.Friend;
import com.renvatix.screens.BaseActivity;

import java.util.List;

public class DuelFriendListActivity extends BaseActivity implements FriendListView
        , AdapterView.OnItemClickListener
{
    @Bind(R.id.listView)
    ListView listView;

    private FriendListAdapter friendListAdapter;

    private ProgressDialog dialog;

    private FriendListPresenter friendListPresenter;





    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.duel_friend_list_activity);

        ButterKnife.bind(this);

        inject();

        initViews();
    }

    private void initViews()
    {
        // Shown before the presenter is bound; updateFriendList, showError or hideProgress close
        // it, and showProgress reopens the same dialog.
        dialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);

        // The empty view comes from the layout's android.R.id.empty; ListView shows it while the
        // adapter has no rows.
        listView.setEmptyView(findViewById(android.R.id.empty));

        friendListAdapter = new FriendListAdapter();

        listView.setAdapter(friendListAdapter);

        listView.setOnItemClickListener(this);
    }


    @Override
    protected void onResume()
    {
        super.onResume();

        friendListPresenter.bindView(this);
    }


    @Override
    protected void onPause()
    {
        super.onPause();

        friendListPresenter.unbindView();
    }


    private void inject()
    {
        FriendListInteractor friendListInteractor = new FriendListInteractor(new FriendBackendApi(API.getBackendApi())
                , DbHelper.getInstance());

        friendListPresenter = new FriendListPresenter(friendListInteractor);
    }


    public static void showActivity(Context context)
    {
        context.startActivity(new Intent(context, DuelFriendListActivity.class));
    }



    @Override
    public void updateFriendList(List<Friend> friendList)
    {
        dialog.dismiss();

        // Replaces the adapter contents with the presenter's list; onItemClick later indexes into
        // these same elements.
        friendListAdapter.setElements(friendList);
    }


    @Override
    public void showError(Throwable throwable)
    {
        dialog.dismiss();

        L.t(throwable.getClass().getSimpleName() + " : " + throwable.getLocalizedMessage());
    }


    @Override
    public void showProgress()
    {
        dialog.show();
    }


    @Override
    public void hideProgress()
    {
        dialog.dismiss();
    }


    @Override
    public void showNoFriends()
    {
        // Sets the empty view visible directly, without changing the adapter.
        listView.getEmptyView().setVisibility(View.VISIBLE);
    }


    @Override
    public void showConnectFacebook()
    {
    }


    @Override
    public void hideFacebook()
    {
    }




    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The row position maps straight onto the adapter's element list, so the rows shown must
        // match what getElements returns.
        Friend friend = friendListAdapter.getElements().get(position);

        L.t("Starting game for " + friend.getName());

        // The chosen friend is used only in the toast; the call passes no friend data to
        // DuelMainActivity.
        DuelMainActivity.showActivity(this);
    }
}

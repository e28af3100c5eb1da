/*
 * Screen for adding a duel friend by code: it shows the user's own code with a share action, and
 * turns a six-character code entered in the field into a lookup through FriendPresenter. The
 * presenter is built in inject, bound to this view in onResume and unbound in onPause, and answers
 * through updateFriend or handleError, which close the progress dialog opened by performAction. A
 * found friend appears in a tappable container that opens the friend list.
 */
package com.renvatix.duel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvatix.R;
import com.renvatix.common.L;
import com.renvatix.communication_v2.API;
import com.renvatix.communication_v2.FriendBackendApi;
import com.renvatix.models.duel.FriendInteractor;
import com.renvatix.models.duel.FriendPresenter;
import com.renvatix.models.duel.FriendView;
import com.renvatix.models.user.UserData;
import com.renvatix.persistence.DbHelper;
import com.renvatix.persistence_gen.Friend;
import com.renvatix.screens.BaseActivity;
import com.squareup.picasso.Picasso;

public class DuelAddFriendActivity extends BaseActivity implements FriendView
{
    @Bind(R.id.text_code)
    EditText textCode;

    @Bind(R.id.text_my_user_code)
    TextView textMyUserCode;

    private ProgressDialog temporaryDialog;

    @Bind(R.id.container_found_friend)
    View containerFoundFriend;


    private String userCode;


    private FriendPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.duel_add_friend_activity);

        // Binding must follow setContentView so the views exist, and precede initViews, which uses
        // the bound fields.
        ButterKnife.bind(this);

        // Runs in onCreate so the presenter exists before onResume binds this view to it.
        inject();

        initViews();
    }


    private void initViews()
    {
        userCode = UserData.getInstance().getLoginData().getUserCode();

        // A missing user code is replaced by fixed text, which both the label and the share
        // message then show.
        if (userCode == null)
        {
            userCode = "dummy XXYYZZ";
        }

        textMyUserCode.setText(userCode);

        // Stays hidden until showAddedFriend fills it with a found friend.
        containerFoundFriend.setVisibility(View.GONE);

        // The send key checks the length and returns true, consuming the action even when the code
        // is rejected; only a six-character code reaches performAction.
        textCode.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean result = false;

                if (actionId == EditorInfo.IME_ACTION_SEND)
                {
                    String code = v.getText().toString();

                    if (code.length() == 6)
                    {
                        performAction(code);
                    }
                    else
                    {
                        L.t("Invalid code, length should be 6");
                    }

                    result = true;
                }

                return result;
            }
        });

        textCode.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Fires whenever the text becomes exactly six characters, by typing or pasting, so
                // a full code is looked up without pressing send.
                if (s.length() == 6)
                {
                    performAction(s.toString());
                }
            }


            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }


    private void inject()
    {
        // The interactor gets both the backend API and the database helper and is then handed to
        // the presenter.
        FriendInteractor friendInteractor = new FriendInteractor(new FriendBackendApi(API.getBackendApi())
                , DbHelper.getInstance());

        presenter = new FriendPresenter(friendInteractor);
    }


    @OnClick(R.id.button_share_code)
    void onClickShareCode()
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Subject and body carry the same code; ACTION_SEND with text/plain lets the system offer
        // any app that accepts plain text.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subj: Hey friend, that's my code: " + userCode);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Body: Hey friend, that's my code: " + userCode);
        sendIntent.setType("text/plain");

        startActivity(sendIntent);
    }


    @Override
    protected void onResume()
    {
        super.onResume();

        // Paired with unbindView in onPause, so the presenter holds this view only while the
        // screen is in the foreground.
        presenter.bindView(this);
    }


    @Override
    protected void onPause()
    {
        super.onPause();

        presenter.unbindView();
    }


    private void performAction(String code)
    {
        // One lookup at a time: the send key on a code that typing has just looked up starts no
        // second one. updateFriend and handleError dismiss the dialog.
        if (temporaryDialog != null && temporaryDialog.isShowing()) return;

        // Indeterminate and, in this four-argument form, not cancelable, so it stays up until
        // updateFriend or handleError dismisses it.
        temporaryDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);

        presenter.retrieveFriendByCode(code);
    }


    public static void showActivity(Context context)
    {
        context.startActivity(new Intent(context, DuelAddFriendActivity.class));
    }


    @Override
    public void updateFriend(Friend friend)
    {
        // temporaryDialog is set only in performAction, so this callback expects a lookup that was
        // started there.
        temporaryDialog.dismiss();

        // A null friend only closes the dialog and leaves the container as it was.
        if (friend != null)
        {
            L.t(friend.toString());

            showAddedFriend(friend);
        }
    }


    @Override
    public void handleError(Throwable throwable)
    {
        temporaryDialog.dismiss();
        L.t(throwable.getClass().getSimpleName() + " : " + throwable.getLocalizedMessage());
    }


    @OnClick(R.id.container_found_friend)
    void onClickContainerFoundFriend()
    {
        // Opens the whole friend list, not a screen for this one friend.
        DuelFriendListActivity.showActivity(this);
    }


    private void showAddedFriend(Friend newFriend)
    {
        containerFoundFriend.setVisibility(View.VISIBLE);

        // The name and avatar views are looked up inside the container, so its layout must hold
        // both ids.
        TextView tv = (TextView) containerFoundFriend.findViewById(R.id.text_view_friend_name);

        tv.setText(newFriend.getName());


        ImageView iv = (ImageView) containerFoundFriend.findViewById(R.id.image_friend_avatar);

        // Picasso loads the URL asynchronously into the avatar, using the image view's context.
        Picasso.with(iv.getContext()).load(newFriend.getProfilePictureUrl()).into(iv);
    }
}

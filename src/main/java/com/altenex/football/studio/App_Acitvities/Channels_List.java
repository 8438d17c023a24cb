/*
 * Shows a live grid of Channel_Model items from a Firestore "night" subcollection, choosing a one-
 * or two-level path from the intent extras. onCreate reads the extras, binds the shared list to a
 * Channels_List_Adapter and calls getData. getData shows a blocking progress dialog and registers
 * a snapshot listener that rebuilds the list on every change, keeping only enabled items that pass
 * a country filter against the SessionManager location. The listener registration is kept in a
 * field so onDestroy can remove it, and onResume closes the screen when Helper_Class.vpn reports
 * true.
 */
package com.altenex.football.studio.App_Acitvities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.altenex.football.studio.App_Adapter.Channels_List_Adapter;
import com.altenex.football.studio.App_helper.Helper_Class;
import com.altenex.football.studio.AutoFitGridLayoutManager;
import com.altenex.football.studio.R;
import com.altenex.football.studio.location.BaseActivity;
import com.altenex.football.studio.models.Channel_Model;
import com.altenex.football.studio.sessionManager.SessionManager;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

public class Channels_List extends BaseActivity {
    private static final String TAG = "Channels_List";
    String id;
    String name;
    String node;
    /**
     * islast selects the deeper path, and lastid names the parent document it passes through;
     * lastid is read only when islast is true.
     */
    boolean islast;
    String lastid;
    AlertDialog dialog;
    Channels_List_Adapter adapter;
    RecyclerView recyclerView;
    LinearLayout banner;
    /**
     * Shared with the adapter by reference, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    List<Channel_Model> list = new ArrayList<>();
    TextView titleView;
    private InterstitialAd interstitial;
    /**
     * Assigned in getData, which onCreate always calls, and removed in onDestroy to stop updates.
     */
    ListenerRegistration registration;

    FirebaseFirestore db;
    SessionManager sessionManager;
    CastContext castContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chan_list);
        FirebaseApp.initializeApp(this);
        db=FirebaseFirestore.getInstance();
        Bundle extras = getIntent().getExtras();
        sessionManager=new SessionManager(this);

        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        if (extras != null) {
            name = extras.getString("name");
            id=extras.getString("id");
            lastid=extras.getString("lastid");
            node=extras.getString("node");
            // getBoolean returns false when the key is missing, so the single-level path is used
            // by default.
            islast=extras.getBoolean("islast");
        }

        ImageView imageView = findViewById(R.id.closeButton);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleView=findViewById(R.id.textleageview);
        titleView.setText(name);
        recyclerView = findViewById(R.id.leagueList);
        adapter = new Channels_List_Adapter(list, this);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new AutoFitGridLayoutManager(this, 10000);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        getData();

        // Cast visibility is set once, from the state at creation.
        if (isCastApiAvailable()) {
            castContext = CastContext.getSharedInstance(this);
            if (castContext.getCastState() == CastState.CONNECTED) {
                findViewById(R.id.castMiniController).setVisibility(View.VISIBLE);
            }
            else {
                findViewById(R.id.castMiniController).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.castMiniController).setVisibility(View.GONE);
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        try
        {
            // Runs on every resume; an exception from the check is swallowed and leaves the screen
            // open.
            if (Helper_Class.vpn(this)){
                finish();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from outliving the activity, and
        // removing the listener stops updates from reaching this screen once it is gone.
        dismissProgressDialog();
        registration.remove();
        super.onDestroy();
    }
    private void showProgressDialog() {
        // The dialog is built once and reused; being non-cancelable, it stays until the first
        // snapshot event dismisses it.
        if (dialog == null) {
            dialog = new SpotsDialog(this, "Please Wait...");
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    private void getData() {
        showProgressDialog();

        CollectionReference collectionReference;
        // Example: with islast true the path is node/lastid/night/id/night; with islast false it
        // is node/id/night.
        if (islast) {
            collectionReference = db.collection(node).document(lastid).collection("night")
                    .document(id).collection("night");
        }
        else {
            collectionReference = db.collection(node).document(id)
                    .collection("night");
        }

        // The listener fires first with the current data and again after every server change, and
        // each event rebuilds the list from scratch, so the grid always reflects the latest
        // snapshot.
        registration = collectionReference.addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException error) {
                dismissProgressDialog();
                // value is null when the event carries an error, and the list then keeps its
                // previous contents.
                if (value != null) {
                    list.clear();
                    try {
                        // An exception on any document ends the loop, keeping the items added
                        // before it.
                        for (DocumentSnapshot snapshot : value.getDocuments()) {
                            Channel_Model model = snapshot.toObject(Channel_Model.class);
                            // The document id is not among the stored fields, so it is set by
                            // hand.
                            model.setId(snapshot.getId());
                            if (model.enable){
                                // cOnOff: the countries list allows when true, blocks when false
                                boolean cOnOff=model.cOnOff;
                                // Filter example with countries ["A","B"] and location "A": cOnOff
                                // true adds the item, false leaves it out; location "C" reverses
                                // both. An empty countries list or empty location adds the item
                                // regardless.
                                if (model.countries!=null && model.countries.size()>0) {
                                    if (!sessionManager.getLocation().isEmpty()) {
                                        if (cOnOff) {
                                            if (model.countries.contains(sessionManager.getLocation())) {
                                                list.add(model);
                                            } else  {
                                                list.remove(model);
                                            }
                                        } else {
                                            if (model.countries.contains(sessionManager.getLocation())){
                                                list.remove(model);
                                            } else {
                                                list.add(model);
                                            }
                                        }
                                    } else {
                                        list.add(model);
                                    }
                                } else {
                                    list.add(model);
                                }
                            } else {
                                // A disabled channel is never added; the remove branches leave the
                                // model out of the rebuilt list.
                                list.remove(model);
                            }
                            Log.d("view imgs", "data is " + model.toString());
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }
                // Runs for error events too, redrawing the unchanged list.
                adapter.notifyDataSetChanged();
                dismissProgressDialog();
            }
        });
    }
}

/*
 * Shows a grid of Home_Model items that are read once from the Firestore subcollection "night"
 * under the document named by the "node" and "id" intent extras. onCreate reads the extras, binds
 * the shared list to a Category_Adapter and calls getData. getData shows a blocking progress
 * dialog, fetches the documents and refills the list with only the enabled items that pass a
 * country filter against the location held by SessionManager. The dialog field is shared by the
 * show and dismiss helpers, and onDestroy dismisses it. onResume closes the screen whenever
 * Helper_Class.vpn reports true.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.altenex.football.studio.App_Adapter.Category_Adapter;
import com.altenex.football.studio.App_helper.Helper_Class;
import com.altenex.football.studio.AutoFitGridLayoutManager;
import com.altenex.football.studio.R;
import com.altenex.football.studio.location.BaseActivity;
import com.altenex.football.studio.models.Home_Model;
import com.altenex.football.studio.sessionManager.SessionManager;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

public class Category_list extends BaseActivity {
    private static final String TAG = "Category_list";
    /**
     * Filled from the extras only when extras exist; otherwise they stay null. node names the top
     * collection, id the document whose "night" subcollection is read, and id is also copied into
     * each model as lastid.
     */
    String id;
    String name;
    String node;
    AlertDialog dialog;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    LinearLayout banner;
    /**
     * The adapter holds this same list object, so it is only changed in place (clear and add) and
     * never replaced, followed by notifyDataSetChanged.
     */
    List<Home_Model> list = new ArrayList<>();
    TextView titleView;

    FirebaseFirestore db;
    SessionManager sessionManager;
    CastContext castContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chan_list);
        FirebaseApp.initializeApp(this);
        sessionManager=new SessionManager(this);
        db=FirebaseFirestore.getInstance();
        Bundle extras = getIntent().getExtras();

        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        if (extras != null) {
            name = extras.getString("name");
            id=extras.getString("id");
            node=extras.getString("node");
        }

        ImageView imageView = findViewById(R.id.closeButton);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleView=findViewById(R.id.textleageview);
        // name is null if no extras were passed.
        titleView.setText(name);
        recyclerView = findViewById(R.id.leagueList);
        adapter = new Category_Adapter(list, this);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new AutoFitGridLayoutManager(this, 20008);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The fetch is asynchronous, so the grid starts empty and fills when the completion
        // listener runs.
        getData();

        // The mini controller's visibility is decided once, from the cast state at creation; later
        // connects or disconnects are not reflected here.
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
            // Checked on every resume, so the screen also closes when returning to it. An
            // exception from the check is swallowed and leaves the screen open.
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
        // Dismissing before super.onDestroy keeps the dialog window from outliving the activity.
        dismissProgressDialog();
        super.onDestroy();
    }
    private void showProgressDialog() {
        // The dialog is built once and reused across calls; being non-cancelable, it stays up
        // until the completion or failure listener dismisses it.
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
        // Reads node/id/night a single time with get(), so changes made later on the server are
        // not shown until the screen is opened again.
        db.collection(node).document(id).collection("night")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // The completion listener runs on success and on failure, so the dialog is
                        // always dismissed here; dismissProgressDialog ignores a dialog that is
                        // already hidden.
                        dismissProgressDialog();
                        if (task.isSuccessful()) {
                            // The list is cleared only on success; on failure it keeps whatever it
                            // held.
                            list.clear();
                            try {
                                // An exception on any document stops the loop, leaving the items
                                // already added in place.
                                for (DocumentSnapshot snapshot : task.getResult().getDocuments()) {
                                    Home_Model model = snapshot.toObject(Home_Model.class);
                                    // The document id is not part of the stored fields, so it is
                                    // set by hand.
                                    model.setId(snapshot.getId());
                                    model.setLastid(id);
                                    if (model.enable){
                                        // cOnOff: the countries list allows when true, blocks when false
                                        boolean cOnOff=model.cOnOff;
                                        // Filter example with countries ["A","B"] and location
                                        // "A": cOnOff true adds the item, cOnOff false leaves it
                                        // out. A location "C" reverses both outcomes. An empty
                                        // countries list or an empty location adds the item
                                        // regardless.
                                        if (model.countries!=null && model.countries.size()>0) {
                                            if (!sessionManager.getLocation().isEmpty()) {
                                                if (cOnOff) {
                                                    if (model.countries.contains(sessionManager.getLocation())) {
                                                        list.add(model);
                                                    } else  {
                                                        // In every remove branch the model is not added to
                                                        // the list.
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
                                        list.remove(model);
                                    }
                                    Log.d("view imgs", "data is " + model.toString());
                                }
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                            adapter.notifyDataSetChanged();
                            Log.d(TAG, "onSuccess: size is " + list.size());
                        }
                        // Also runs after a failed task, redrawing the unchanged list.
                        adapter.notifyDataSetChanged();
                        dismissProgressDialog();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        dismissProgressDialog();
                        // Runs in addition to the completion listener on failure and shows the
                        // exception message.
                        Toast.makeText(Category_list.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }
}

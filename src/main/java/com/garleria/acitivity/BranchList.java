/*
 * Reads the device's last GPS position, asks the shop API for the branches around it and fills the
 * list with them. The list type from the intent and the position both go to BranchListAdapter for
 * use in each row. A progress dialog covers the request and is dismissed in both callbacks.
 */
package com.garleria.acitivity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garleria.R;
import com.garleria.adapter.BranchListAdapter;
import com.garleria.api.BranchAPI;
import com.garleria.util.ApiConfiguration;
import com.garleria.util.CommonFunctions;
import com.garleria.util.ConstantsInternal;
import com.garleria.util.CustomProgressDialog;
import com.google.android.gms.maps.model.LatLng;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The shop's branches, nearest to the user first, for directions or for cart pick-up (extra
 * "list_type", a ConstantsInternal.ListType name).
 */
public class BranchList extends AppCompatActivity {

    @BindView(R.id.lvList)
    ListView lvBranch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        // The extra must be the exact name of a ListType constant, because valueOf throws for any
        // other string.
        final ConstantsInternal.ListType type = ConstantsInternal.ListType.valueOf(getIntent().getStringExtra("list_type"));
        // Only the GPS provider's cached fix is read here, and no new location request is made.
        Location location = ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        final LatLng currentLL = new LatLng(location.getLatitude(), location.getLongitude());
        CustomProgressDialog.getInstance().show(this);
        // The call is asynchronous, and ApiConfiguration gives Retrofit a main-thread callback
        // executor, so both callbacks may touch the ListView directly.
        ApiConfiguration.getInstance2().getApiBuilder().create(BranchAPI.class).Get(currentLL.latitude, currentLL.longitude).enqueue(new Callback<BranchAPI.ResponseBranch>() {
            @Override
            public void onResponse(Call<BranchAPI.ResponseBranch> call, Response<BranchAPI.ResponseBranch> response) {
                CustomProgressDialog.getInstance().dismiss();
                // There are two levels of failure: an HTTP error shows the transport message,
                // while an HTTP success whose body status is not 200 shows the API's own message.
                if (!response.isSuccessful()) {
                    CommonFunctions.getInstance().ShowSnackBar(BranchList.this, response.message());
                } else if (response.body().getStatus() != 200) {
                    CommonFunctions.getInstance().ShowSnackBar(BranchList.this, response.body().getMessage());
                } else {
                    lvBranch.setAdapter(new BranchListAdapter(BranchList.this, response.body().getData(), type, currentLL));
                }
            }

            @Override
            public void onFailure(Call<BranchAPI.ResponseBranch> call, Throwable t) {
                CustomProgressDialog.getInstance().dismiss();
                // Network and parsing failures show the throwable's text.
                CommonFunctions.getInstance().ShowSnackBar(BranchList.this, t.toString());
            }
        });
    }
}

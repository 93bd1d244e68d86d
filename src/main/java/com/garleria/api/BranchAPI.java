package com.garleria.api;

import com.garleria.model.Branches;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The shop API's branches, nearest to the given position first.
 */
public interface BranchAPI {

    @GET("branches")
    Call<ResponseBranch> Get(@Query("latitude") double latitude, @Query("longitude") double longitude);

    class ResponseBranch extends ApiResponse<List<Branches>> {
    }
}

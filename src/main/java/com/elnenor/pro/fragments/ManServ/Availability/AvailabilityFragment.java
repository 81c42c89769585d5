/*
 * Shows the user's availability time slots in a list and saves edits back to the server. On view
 * creation it builds the adapter over the shared timeAvails list, creates AvailPresenterImpl and
 * asks it to load, and the presenter replies through refreshData. The save button shows the
 * waiting dialog and posts the current list, and the presenter is the one that dismisses that
 * dialog.
 */
package com.elnenor.pro.fragments.ManServ.Availability;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnenor.pro.R;
import com.elnenor.pro.adapters.AvailabilityAdapter;
import com.elnenor.pro.fragments.ManServ.Availability.AvailabilityPresenter.AvailPresenter;
import com.elnenor.pro.fragments.ManServ.Availability.AvailabilityPresenter.AvailPresenterImpl;
import com.elnenor.pro.models.TimeAvail;
import com.elnenor.pro.utils.CustomFontTextView;
import com.elnenor.pro.utils.DividerItemDecoration;
import com.elnenor.pro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AvailabilityFragment extends Fragment implements AvailabilityInterface {

    /**
     * Created once with the fragment and handed to AvailabilityAdapter; refreshData replaces its
     * contents in place, so the adapter keeps reading this same list, and saveTimeAvail posts it.
     */
    public List<TimeAvail> timeAvails = new ArrayList<>();
    private RecyclerView recyclerView;
    private CustomFontTextView btnSave;
    /**
     * Public because AvailPresenterImpl dismisses it directly from its network callbacks.
     */
    public Dialog loading;
    private AvailabilityAdapter mAdapter;
    private AvailPresenter presenter;

    public AvailabilityFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_manserv_availability, container, false);
        loading = Utils.getWaitingDialog(getActivity());

        btnSave = (CustomFontTextView) rootView.findViewById(R.id.btnSaveAvai);
        btnSave.setTypeface(Utils.getTypefaceFont(getContext()));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvAvailability);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));

        // The adapter holds this list reference, so any change to timeAvails must be followed by a
        // notify call for rows to redraw.
        mAdapter = new AvailabilityAdapter(this, timeAvails);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);


        presenter = new AvailPresenterImpl(this);
        presenter.loadData();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTimeAvail();
            }
        });

        return rootView;
    }

    @Override
    public void refreshData(List<TimeAvail> timeAvails) {
        // Copying into the existing list instead of reassigning the field keeps the adapter's
        // reference valid; passing this.timeAvails itself would leave it empty, because clear runs
        // before addAll.
        this.timeAvails.clear();
        this.timeAvails.addAll(timeAvails);
        mAdapter.notifyDataSetChanged();
    }

    private void saveTimeAvail() {
        // The dialog stays up until the presenter dismisses it; after a successful save, that
        // happens only when the follow-up reload answers.
        loading.show();
        presenter.postUpdateTimeAvail(timeAvails);
    }
}

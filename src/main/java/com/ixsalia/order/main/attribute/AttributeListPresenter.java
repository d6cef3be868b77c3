/*
 * Loads specification attributes for an AttributeListView. loadAttributes turns the loading state
 * on, runs queryAttributes on the RxJava io scheduler and hands the list to the view on the
 * Android main thread. The completion or error path turns loading off again. Every subscription is
 * kept in one CompositeDisposable owned by the presenter.
 */
package com.ixsalia.order.main.attribute;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import app.attribute.SpecificationAttributeDao;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.util.StringUtils;

public class AttributeListPresenter {

    AttributeListView view;
    Context context;
    private CompositeDisposable disposables = null;

    public AttributeListPresenter(AttributeListView view, Context context) {
        this.view = view;
        this.context = context;
        this.disposables = new CompositeDisposable();
    }

    public void loadAttributes(boolean isPageUp, String mLastID, String mKeyword, String mAttributeId, boolean isSpecs) {
        view.setLoading(true);
        // onComplete follows a successful result and calls hideLoading. After an error onComplete
        // does not run, which is why deliverError hides loading itself.
        this.disposables.add(
                Observable.fromCallable(() -> queryAttributes(isPageUp, mLastID, mKeyword, mAttributeId, isSpecs))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::deliverResult, this::deliverError, this::hideLoading)
        );
    }

    /**
     * Opens a DAO per call in try-with-resources, so it is closed after the query. With isPageUp,
     * the page string "0,4" gets the attribute id appended when that id is non-blank (e.g.
     * "0,4,17"); otherwise the last ID and keyword are sent empty. A thrown exception is printed
     * and an empty list is returned.
     */
    private ArrayList queryAttributes(boolean isPageUp, String mLastID, String mKeyword, String mAttributeId, boolean isSpecs) throws Exception {
        try {
            ArrayList result;
            try (SpecificationAttributeDao dao = new SpecificationAttributeDao(context)) {
                if (isPageUp) {
                    String pageInfo = "0,4";
                    if (!StringUtils.isBlank(mAttributeId)) {
                        pageInfo = pageInfo + "," + mAttributeId;
                    }
                    result = dao.getSpecificationAttributes(mLastID, mKeyword, pageInfo, isSpecs);
                } else {
                    result = dao.getSpecificationAttributes("", "", "0,4", isSpecs);
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }

    private void deliverResult(ArrayList result) throws Exception {
        this.view.showAttributes(result);
    }

    private void deliverError(Throwable error) throws Exception {
        // On failure the view gets an empty list, so it clears any earlier results.
        this.view.showAttributes(new ArrayList<>());
        hideLoading();
    }

    private void hideLoading() throws Exception {
        this.view.setLoading(false);
    }
}

/*
 * Runs person requests through a PersonModelImpl and routes each result to whichever view built
 * the presenter. Each constructor fills exactly one view field and leaves the others null. The
 * list callbacks therefore pick their target by null checks in the fixed order mView3, mView5,
 * mView4. Info, follow and unfollow report only to mView1, the PersonActivity. As everywhere here,
 * onNext stores the item in a field and onComplete passes it on, so a view gets data only after an
 * error-free finish.
 */
package com.mimetra.toydb.presenter.person.impl;

import com.mimetra.toydb.activity.PersonActivity;
import com.mimetra.toydb.client.RetrofitClient;
import com.mimetra.toydb.fragment.personal.DetailFragment;
import com.mimetra.toydb.fragment.personal.DynamicFragment;
import com.mimetra.toydb.fragment.personal.VideoFragment;
import com.mimetra.toydb.model.bean.AttentionResult;
import com.mimetra.toydb.model.person.PersonModel;
import com.mimetra.toydb.model.person.bean.PersonInfoResult;
import com.mimetra.toydb.model.person.bean.PersonListResult;
import com.mimetra.toydb.model.person.impl.PersonModelImpl;
import com.mimetra.toydb.presenter.person.PersonPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

public class PersonPresenterImpl implements PersonPresenter{

    /**
     * Only the view field matching the constructor used is non-null; the other three stay null.
     */
    private PersonActivity mView1;
    private VideoFragment mView3;
    private DynamicFragment mView5;
    private DetailFragment mView4;
    private PersonModel mModel;
    /**
     * Result fields hold the last item from onNext until onComplete reads them. mAttenResult is
     * shared by follow and unfollow.
     */
    private PersonInfoResult mResult1;
    private PersonListResult mResult2;
    private AttentionResult mAttenResult;


    /**
     * Each constructor creates its own PersonModelImpl, so presenters never share a model.
     */
    public PersonPresenterImpl(PersonActivity personActivity) {
        this.mView1 = personActivity;
        mModel = new PersonModelImpl();

    }

    public PersonPresenterImpl(VideoFragment videoFragment) {
        this.mView3 = videoFragment;
        mModel = new PersonModelImpl();

    }

    public PersonPresenterImpl(DynamicFragment dynamicFragment) {
        this.mView5 = dynamicFragment;
        mModel = new PersonModelImpl();
    }

    public PersonPresenterImpl(DetailFragment detailFragment) {
        this.mView4 = detailFragment;
        mModel = new PersonModelImpl();
    }

    @Override
    public void loadPersonInfo(RequestBody user) {
        // Info results and errors go only to mView1, so this call expects a presenter built from
        // PersonActivity.
        mModel.getPersonInfo(user).compose(RetrofitClient.schedulersTransformer).subscribe(new Observer<PersonInfoResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                mView1.showTip();
            }
            @Override
            public void onNext(PersonInfoResult body) {
                mResult1 = body;
            }
            @Override
            public void onError(Throwable e) {
                mView1.error(e.getMessage());
            }

            @Override
            public void onComplete() {
                // stopTip runs before returnData, so the tip is cleared before the activity
                // handles the data.
                mView1.stopTip();
                mView1.returnData(mResult1);
            }
        });
    }

    @Override
    public void loadPersonList(RequestBody user,final boolean flag) {
        mModel.getPersonList(user).compose(RetrofitClient.schedulersTransformer).subscribe(new Observer<PersonListResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Only mView3 or mView5 get a tip here; mView4 gets none.
                if(flag) {
                    if (mView3 != null) {
                        mView3.showTip();
                    } else if (mView5 != null) {
                        mView5.showTip();
                    }
                }
            }

            @Override
            public void onNext(PersonListResult body) {
                mResult2 = body;
            }
            @Override
            public void onError(Throwable e) {
                // The first non-null view in the order mView3, mView5, mView4 gets the message.
                // With one view set per presenter, that is the view that built it.
                if(mView3!=null) {
                    mView3.error(e.getMessage());
                } else if(mView5!=null){
                    mView5.error(e.getMessage());
                } else if (mView4 != null) {
                    mView4.error(e.getMessage());
                }
            }
            @Override
            public void onComplete() {
                // stopTip is called only when flag is true, matching when showTip could run; a
                // false flag leaves any tip untouched.
                if(flag) {
                    if (mView3 != null) {
                        mView3.stopTip();
                    } else if (mView5 != null) {
                        mView5.stopTip();
                    } else if (mView4 != null) {
                        mView4.stopTip();
                    }
                }
                // Data is delivered even when flag is false, using the same null-check order as
                // onError.
                if(mView3!=null) {
                    mView3.returnData(mResult2);
                }else if(mView5!=null){
                    mView5.returnData(mResult2);
                }else if(mView4!=null){
                    mView4.returnData(mResult2);
                }

            }
        });
    }

    @Override
    public void loadPostAttention(RequestBody user) {
        mModel.postAttention(user).compose(RetrofitClient.schedulersTransformer).subscribe(new Observer<AttentionResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(AttentionResult body) {
                mAttenResult = body;
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
                // Passes the stored follow result to the activity. mAttenResult holds whichever of
                // follow or unfollow emitted last.
                mView1.attentionSuccess(mAttenResult);
            }
        });
    }

    @Override
    public void loadPostCancelAtten(RequestBody user) {
        mModel.postCancelAtten(user).compose(RetrofitClient.schedulersTransformer).subscribe(new Observer<AttentionResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(AttentionResult body) {
                mAttenResult = body;
            }
            @Override
            public void onError(Throwable e) {
                mView1.error(e.getMessage());
            }
            @Override
            public void onComplete() {
                // The unfollow result reaches the activity only after the stream completes;
                // failures go to mView1.error instead.
                mView1.cancelAttenSuccess(mAttenResult);
            }
        });
    }

}

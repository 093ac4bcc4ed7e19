package com.solretec.solretec.business.sharingmanager;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;
import org.brickred.socialauth.util.MethodType;

/**
 * Adds shareLink, which posts to the feed endpoint through the current provider's generic API
 * call.
 */
public class FacebookSocialAdapter extends SocialAuthAdapter{

	public FacebookSocialAdapter(DialogListener listener) {
		super(listener);
	}

	/**
	 * Feed post url
	 */
	private static final String FEED_POST_URL = "https://graph.facebook.com/me/feed";

	/**
     * Private method to call Generic Social Auth API.
     *
     * @param url
     * @param methodType
     * @param params
     * @param headerParams
     * @param jsonString
     * @return response status
     * @throws Exception when the provider call fails
     */
	private Integer api( String url, String methodType, Map<String, String> params, Map<String, String> headerParams, String jsonString) throws Exception {

		// A failing provider call is passed on to the caller, which reports it as an error.
        return getCurrentProvider().api(url,methodType,params,headerParams,jsonString).getStatus();
    }
	
	/**
     *  A method to Share Link on Facebook
     *
     *  @param link Link to share.
     *  @param name Name of the link.
     *  @param description Link description.
     *  @param listener Registered {@link org.brickred.socialauth.android.SocialAuthListener} listener to receive callback
     */
    public void shareLink(String link, String name, String description, SocialAuthListener<Integer> listener) {
        String currentUrl = FEED_POST_URL;
        String methodType = MethodType.POST.toString();
        Map<String, String> params = new HashMap<String, String>();
        // Form fields of the feed post; any null value from the ShareItem is put into the map as
        // is.
        params.put("type", "link");
        params.put("link", link);
        params.put("name", name);
        params.put("description", description);
        Map<String, String> headerParams = new HashMap<String, String>();
        String jsonString = "";

        // Arguments are positional; doInBackground casts them back in this order: url, method,
        // params, headers, JSON.
        new GenericAPITask(listener).execute(currentUrl, methodType, params, headerParams, jsonString);
    }
	
	/**
     * Template for calling the Generic Social Auth API; the given URL is not used.
     *
     * @param URLString
     * @return response status
     * @throws Exception when the provider call fails
     */
	public Integer TemplateFunction(String URLString) throws Exception {

        // URLString is ignored; the call always goes to an empty URL with an empty method.
        String currentUrl = "";
        String methodType = "";
        Map<String, String> params = null;
        Map<String, String> headerParams = null;
        String jsonString = "";

        return api(currentUrl,methodType,params,headerParams,jsonString);
    }
	
	/**
     * Asynchronous task
     */
	private class GenericAPITask extends AsyncTask<Object, Void, Integer> {

        SocialAuthListener<Integer> listener;

        private GenericAPITask(SocialAuthListener<Integer> listener) {
            this.listener = listener;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected Integer doInBackground(Object... params) {
            Integer res = null;

            try {

                String url = (String) params[0];
                String methodType = (String) params[1];
                Map<String, String> args = (Map<String, String>) params[2];
                Map<String, String> headerParams = (Map<String, String>) params[3];
                String jsonString = (String) params[4];

				res = FacebookSocialAdapter.this.api(url,methodType,args,headerParams,jsonString);

            } catch (Exception e) {
                // Reported from the background thread; onPostExecute then gets a null status and
                // reports nothing more.
                listener.onError(new SocialAuthError("API Call Error", e));
            }
            return res;
        }

        @Override
        protected void onPostExecute(Integer status) {
            // Only a 2xx status is a post that went through; any other status is an error.
            if (listener != null && status != null) {
                if (status >= 200 && status < 300) {
                    listener.onExecute(status);
                } else {
                    listener.onError(new SocialAuthError("API Call Error: status " + status, null));
                }
            }
        }
    }
}

/*
 * Carries WorkManager runtime extras across a Parcel: the network, the triggering content URIs and
 * the triggering content authorities. Each part is written as an int flag (1 present, 0 absent),
 * followed by its data only when present. createFromParcel reads the same three flag-and-data
 * pairs in the same order, so the two methods must change together.
 */
package unnamed;

import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableWorkerParams implements Parcelable {
    public static final Parcelable.Creator<ParcelableWorkerParams> CREATOR = new Parcelable.Creator<ParcelableWorkerParams>() {

        @Override
        public ParcelableWorkerParams createFromParcel(Parcel in) {
            ParcelableWorkerParams workerParams = new ParcelableWorkerParams();
            ClassLoader loader = ParcelableWorkerParams.class.getClassLoader();
            // A flag of 1 means a Network follows; any other value leaves it null.
            Network network = in.readInt() == 1 ? (Network) in.readParcelable(loader) : null;
            List<Uri> triggeredContentUris = null;
            // Only a flag of 1 means an array of Uri follows.
            int hasUris = in.readInt();
            if (hasUris == 1) {
                Parcelable[] parcels = in.readParcelableArray(loader);
                triggeredContentUris = new ArrayList<>(parcels.length);
                for (Parcelable uri : parcels) {
                    triggeredContentUris.add((Uri) uri);
                }
            }

            List<String> triggeredContentAuthorities = null;
            int hasAuthorities = in.readInt();
            // Authorities use the same flag scheme and are read back as a string list.
            if (hasAuthorities == 1) {
                triggeredContentAuthorities = in.createStringArrayList();
            }

            WorkerParameters.RuntimeExtras params = new WorkerParameters.RuntimeExtras();
            workerParams.mParams = params;
            // The network is applied only on API 28 and later; writeToParcel never writes one
            // below 28.
            if (Build.VERSION.SDK_INT >= 28) {
                params.network = network;
            }
            // Absent lists are not assigned, so the fields keep the defaults of a new
            // RuntimeExtras instead of becoming null.
            if (triggeredContentUris != null) {
                params.triggeredContentUris = triggeredContentUris;
            }
            if (triggeredContentAuthorities != null) {
                params.triggeredContentAuthorities = triggeredContentAuthorities;
            }

            return workerParams;
        }

        @Override
        public ParcelableWorkerParams[] newArray(int size) {
            return new ParcelableWorkerParams[size];
        }
    };
    public WorkerParameters.RuntimeExtras mParams;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        WorkerParameters.RuntimeExtras params = mParams;
        Network network = null;
        // Below API 28 the network is never read, so the flag written there is always 0.
        if (Build.VERSION.SDK_INT >= 28) {
            network = params.network;
        }
        boolean hasNetwork = network != null;
        dest.writeInt(hasNetwork ? 1 : 0);
        if (hasNetwork) {
            dest.writeParcelable(NetworkParcelHelper.toParcelable(network), flags);
        }

        List<Uri> triggeredContentUris = params.triggeredContentUris;
        List<String> triggeredContentAuthorities = params.triggeredContentAuthorities;
        // An empty list is treated like null: it gets flag 0 and no data, and the reader leaves
        // the field at its default.
        boolean hasTriggeredContentUris = triggeredContentUris != null && !triggeredContentUris.isEmpty();
        dest.writeInt(hasTriggeredContentUris ? 1 : 0);
        if (hasTriggeredContentUris) {
            // The list is copied into an array because writeParcelableArray takes an array.
            Uri[] temp = new Uri[triggeredContentUris.size()];
            int i = 0;
            for (Uri uri : triggeredContentUris) {
                temp[i++] = uri;
            }
            dest.writeParcelableArray(temp, flags);
        }

        boolean hasTriggeredContentAuthorities = triggeredContentAuthorities != null
                && !triggeredContentAuthorities.isEmpty();
        dest.writeInt(hasTriggeredContentAuthorities ? 1 : 0);
        if (hasTriggeredContentAuthorities) {
            dest.writeStringList(triggeredContentAuthorities);
        }
    }

    public static final class NetworkParcelHelper {
        /**
         * Network itself implements Parcelable, so it is returned as is.
         */
        public static Parcelable toParcelable(Network network) {
            return network;
        }
    }
}

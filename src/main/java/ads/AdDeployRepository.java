/*
 * Holds the current list of ad deploy configs and looks them up by label. Replacing the list also
 * passes the show and click values of the "AD_ALL" entry to AdCounter as the daily total caps.
 */
package ads;

import com.chat.proxy.vpn.gpt.ai.tool.bean.AdDeploy;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class AdDeployRepository {
    public static final AdDeployRepository INSTANCE = new AdDeployRepository();

    /**
     * Starts empty, so any lookup made before setDeploys returns a fresh AdDeploy.
     */
    public static List<AdDeploy> deploys = CollectionsKt.emptyList();

    /**
     * Returns the first deploy whose label matches, and never null: an unknown label gets a fresh
     * AdDeploy().
     */
    public final AdDeploy findDeploy(String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        Iterator<AdDeploy> iterator = deploys.iterator();
        AdDeploy found = null;
        while (iterator.hasNext()) {
            AdDeploy candidate = iterator.next();
            if (Intrinsics.areEqual(candidate.getLabel(), label)) {
                found = candidate;
                break;
            }
        }
        AdDeploy adDeploy = found;
        return adDeploy == null ? new AdDeploy() : adDeploy;
    }

    public final void setDeploys(List<AdDeploy> deploys) {
        Intrinsics.checkNotNullParameter(deploys, "ads");
        this.deploys = deploys;
        // Without an "AD_ALL" entry, the caps come from a default AdDeploy's show and click
        // values.
        AdDeploy findDeploy = findDeploy("AD_ALL");
        AdCounter.INSTANCE.setLimits(findDeploy.getShow(), findDeploy.getClick());
    }
}

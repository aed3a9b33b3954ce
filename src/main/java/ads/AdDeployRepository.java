package ads;

import com.chat.proxy.vpn.gpt.ai.tool.bean.AdDeploy;

import java.util.Iterator;
import java.util.List;

import mc.k_2;

import zb.l_2;

public final class AdDeployRepository {
    public static final AdDeployRepository INSTANCE = new AdDeployRepository();

    /**
     * Replaced as a whole by setDeploys and only read elsewhere.
     */
    public static List<AdDeploy> deploys = l_2.j();

    /**
     * Returns the first deploy whose label matches, and never null: an unknown label gets a fresh
     * AdDeploy(null, 1, null).
     */
    public final AdDeploy findDeploy(String label) {
        k_2.f(label, "label");
        Iterator<AdDeploy> iterator = deploys.iterator();
        AdDeploy found = null;
        while (iterator.hasNext()) {
            AdDeploy candidate = iterator.next();
            if (k_2.a(candidate.getLabel(), label)) {
                found = candidate;
                break;
            }
        }
        AdDeploy adDeploy = found;
        return adDeploy == null ? new AdDeploy(null, 1, null) : adDeploy;
    }

    /**
     * The entry labelled "AD_ALL" supplies the daily caps for all labels, so setLimits must run
     * after the list is swapped in.
     */
    public final void setDeploys(List<AdDeploy> deploys) {
        k_2.f(deploys, "ads");
        this.deploys = deploys;
        AdDeploy findDeploy = findDeploy("AD_ALL");
        AdCounter.INSTANCE.setLimits(findDeploy.getShow(), findDeploy.getClick());
    }
}

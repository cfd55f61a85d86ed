/*
 * One-method callback that acts on a single AdUsReco recommendation.
 */
package ads.recommend;

import com.zhpan.bannerview.adrecom.AdUsReco;

public interface AdActionHandler {
    void handle(AdUsReco item);
}

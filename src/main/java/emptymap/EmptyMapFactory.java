/*
 * Registers, as a MapDelegateFactory service, a factory that reports MapVendor.EMPTY_MAP and
 * builds an EmptyMap for the given context.
 */
package emptymap;

import android.content.Context;

import com.didi.common.map.MapDelegateFactory;
import com.didi.common.map.MapVendor;
import com.didi.common.map.adapter.emptymapadapter.EmptyMap;

import delegate.MapDelegate;
import service.ImplementsService;

@ImplementsService(MapDelegateFactory.class)
public class EmptyMapFactory implements MapDelegateFactory {

    @Override
    public MapVendor getMapVendor() {
        return MapVendor.EMPTY_MAP;
    }

    @Override
    public MapDelegate createMapDelegate(Context context, boolean isGoogleCN) {
        // The isGoogleCN flag is ignored.
        return new EmptyMap(context);
    }
}

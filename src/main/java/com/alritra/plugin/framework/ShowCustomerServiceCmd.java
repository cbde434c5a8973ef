/*
 * Accepts showCustomerService and returns without touching its argument map.
 */
package com.alritra.plugin.framework;

import java.util.Map;

class ShowCustomerServiceCmd  implements SDKCmd {

    @Override
    public void run(final Map<String, Object> argMap) {
    }
}

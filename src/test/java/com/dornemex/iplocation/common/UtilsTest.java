/*
 * Checks Utils' two address rules against inputs that must and must not match, passing each input
 * as the assertion message so a failure names it.
 */
package com.dornemex.iplocation.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void partialAddressTakesEveryPrefixWithOctetsUpTo255() {
        for (String ip : new String[] {"", "2", "25", "255.", "0.199.249.", "255.255.255.255"}) {
            assertTrue(ip, Utils.PARTIAL_IP_ADDRESS.matcher(ip).matches());
        }
        // "1234" fails because an octet takes at most three digits, and "1.2.3.4." fails because
        // at most three octets take a dot.
        for (String ip : new String[] {"256", "1.2.3.260", ".", "1..2", "1.2.3.4.", "1234", "1.a"}) {
            assertFalse(ip, Utils.PARTIAL_IP_ADDRESS.matcher(ip).matches());
        }
    }

    @Test
    public void privateAddressesAreExactlyTheListedRanges() {
        for (String ip : new String[] {"10.0.0.1", "172.16.0.0", "172.31.255.255", "192.168.0.1"}) {
            assertTrue(ip, Utils.isPrivateIpAddress(ip));
        }
        // 172.15 and 172.32 sit just outside the /12 range on either side.
        for (String ip : new String[] {"100.0.0.1", "11.0.0.1", "172.15.255.255", "172.32.0.0", "192.169.0.1"}) {
            assertFalse(ip, Utils.isPrivateIpAddress(ip));
        }
    }
}

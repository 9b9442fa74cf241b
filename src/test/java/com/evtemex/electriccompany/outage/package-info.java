/** Outage status, fault reports, the published outage list and the supply level, driven as a user does. */
@ConscryptMode(ConscryptMode.Mode.OFF)
package com.evtemex.electriccompany.outage;

import org.robolectric.annotation.ConscryptMode;

/*
 * Campaign states with the integer codes that mapStatusToEnum matches; unmatched codes give
 * UNKNOWN.
 */
package com.belroto.meb.dataaccess.webservice.personalize.dataclass

enum class CampaignStatus(val status: Int) {
    NOT_START(0),
    STARTED(1),
    ENDED(2),
    UNKNOWN(-1)
}

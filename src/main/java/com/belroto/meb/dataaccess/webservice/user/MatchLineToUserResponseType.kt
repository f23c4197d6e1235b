/*
 * TypeToken that carries StatusOnlyResponse, the type MatchLineToUserSuccessCallback parses
 * replies into.
 */
package com.belroto.meb.dataaccess.webservice.user

import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import unnamed.TypeToken

class MatchLineToUserResponseType : TypeToken<StatusOnlyResponse>()

/*
 * Declares an empty class with no constructor parameters or members.
 */
package com.zalberix.data.api.model

class BenefitClaimDtoBackport0

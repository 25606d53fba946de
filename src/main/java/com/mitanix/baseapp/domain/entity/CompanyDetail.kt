package com.mitanix.baseapp.domain.entity

/** A company as companies/{id} describes it: [companyId] (the numeric id), [uuid], [name] and [logo]. */
data class CompanyDetail(val companyId: Long, val uuid: String?, val name: String?, val logo: Image?)

package companies

import com.mitanix.baseapp.domain.entity.Company
import widgetdata.ListWidgetRepository

/** The companies of the building (the COMPANIES widget). */
class CompanyListRepository : ListWidgetRepository<Company>("companies", "companies") {
    override fun entry(json: Map<String, Any?>) = Company(json["uuid"] as String?)
}

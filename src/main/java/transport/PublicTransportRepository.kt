package transport

import api.TransportApi
import repository.TransportRepository

/** The next public-transport departures near the building (the TRANSPORTS widget): the dashboard's name for the one TransportRepository that the widget's view model reads. */
class PublicTransportRepository(api: TransportApi) : TransportRepository(api)

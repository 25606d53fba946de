package poll

/** The open polls: the list that the dashboard's POLLS carousel pages through, which the polls screen lists too. */
typealias PollRepository = polls.PollListRepository

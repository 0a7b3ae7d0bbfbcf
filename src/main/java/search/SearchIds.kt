package search

/** Counters shared by all agents, queries and iterators; ids are never reused. */
object AgentIds {
    var next = 0
}

object QueryIds {
    var next = 0
}

object IteratorIds {
    var next = 0
}

/** Results are delivered in groups; a key names one group's page of results. */
data class SearchResultsKey(val groupId: Int, val index: Int)

package unnamed

// Kinds 0 and 1 of ResponseMapper (ResponseMapper3.kt): the list and single query results, which need
// ListQueryData, SingleQueryData and DomainMapper (the first commit lacks them). They go back into the
// when of ResponseMapper3.kt when they compile.

            0 -> {
                val data = p1 as ListQueryData
                // A missing result or item list yields null rather than an empty list.
                data.result?.items?.map { DomainMapper.map(it.fragment) }
            }
            1 -> {
                val data = p1 as SingleQueryData
                data.result?.node?.fragment?.let { DomainMapper.map(it) }
            }

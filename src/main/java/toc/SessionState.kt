package toc

/** The playing session as the table of contents reads it: the releases' chapters through [repository]. */
class SessionState(val repository: SessionRepository)

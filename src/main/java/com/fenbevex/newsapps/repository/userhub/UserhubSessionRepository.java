package com.fenbevex.newsapps.repository.userhub;

import com.fenbevex.newsapps.model.userhub.UserhubSession;

/**
 * Keeps the signed-in user's session. Java, so Kotlin callers may use both currentSession and
 * getCurrentSession().
 */
public interface UserhubSessionRepository {

  /**
   * The implementation returns an empty session, never null, when none is stored.
   */
  UserhubSession getCurrentSession();

  void setCurrentSession(UserhubSession session);
}

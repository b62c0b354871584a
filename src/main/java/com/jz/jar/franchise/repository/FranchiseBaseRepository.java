/*
 * Abstract base whose subclasses share one jOOQ DSLContext for their franchise database queries.
 */
package com.jz.jar.franchise.repository;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;

/** franchiseCtx 由调用方的 Spring 上下文注入 */
public abstract class FranchiseBaseRepository {

    @Autowired
    protected DSLContext franchiseCtx;

}

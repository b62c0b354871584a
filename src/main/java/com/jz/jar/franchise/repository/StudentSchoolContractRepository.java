/*
 * Sums official lesson totals and consumed official lessons from student school contracts,
 * skipping contracts whose status is -1, for one student or for a batch of students. Both queries
 * run through the inherited franchiseCtx and turn the decimal sums into ints.
 */
package com.jz.jar.franchise.repository;

import com.google.common.collect.Maps;
import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.StudentSchoolContract;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.jooq.Record2;
import org.jooq.Record3;
import org.jooq.Result;
import org.jooq.impl.DSL;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

@Lazy
@Repository
public class StudentSchoolContractRepository extends FranchiseBaseRepository {

    /**
     * Shared table reference used by both queries.
     */
    @SuppressWarnings("Duplicates")
    private static final StudentSchoolContract SSC = Tables.STUDENT_SCHOOL_CONTRACT;

    /**
     * 获取学生正式课时（排除状态为-1的合同）
     * @param suid
     * @return Pair<正式课时总数,已消耗正式课时数>
     */
    @SuppressWarnings("Duplicates")
    public Pair<Integer,Integer> getLessionCount(final String suid) {
        // An aggregate with no group-by gives one row even when no contract matches, so the sums
        // come back null rather than the result being empty.
        Result<Record2<BigDecimal, BigDecimal>> result = franchiseCtx.select(DSL.sum(SSC.TOTAL_OFFICAL_LESSON), DSL.sum(SSC.CONSUME_OFFICAL_LESSON))
                .from(SSC)
                .where(SSC.SUID.eq(suid).and(SSC.STATUS.ne(-1)))
                .fetch();

        if (null == result || result.isEmpty()) {
            return null;
        }
        for (Record2<BigDecimal, BigDecimal> it:result) {
            // 无匹配合同时 sum 结果为 null
            if (it.value1() == null || it.value2() == null) {
                return null;
            }
            // Returns on the single row; intValue drops any fraction, so contracts with totals 10
            // and 20 and consumed 3 and 5 give (30, 8).
            return Pair.of(it.value1().intValue(),it.value2().intValue());
        }
        return null;
    }

    /**
     * 按学生统计正式课时（排除状态为-1的合同）
     * @return 学生ID -> Pair<正式课时总数,已消耗正式课时数>
     */
    public Map<String, Pair<Integer, Integer>> getLessionCount(Collection<String> suids) {
        // Grouping by student gives one row per student with at least one matching contract;
        // students with none are absent from the map rather than mapped to zero.
        Result<Record3<String, BigDecimal, BigDecimal>> result = franchiseCtx.select(SSC.SUID, DSL.sum(SSC.TOTAL_OFFICAL_LESSON), DSL.sum(SSC.CONSUME_OFFICAL_LESSON))
                .from(SSC)
                .where(SSC.SUID.in(suids).and(SSC.STATUS.ne(-1)))
                .groupBy(SSC.SUID)
                .fetch();
        if (result == null || result.isEmpty()) {
            return Maps.newHashMap();
        }
        Map<String, Pair<Integer, Integer>> counts = Maps.newHashMap();
        result.forEach(it -> {
            counts.put(it.value1(), Pair.of(it.value2().intValue(), it.value3().intValue()));
        });
        return counts;
    }

}

/*
 * Tests the single-id and list lookups against a table rebuilt once per class from franchise.sql,
 * through the Example configuration.
 */
package com.jz.jar.franchise.repository;

import static com.jz.jooq.franchise.Tables.STUDENT_SCHOOL_CONTRACT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jz.jar.franchise.Example;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.jooq.DSLContext;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class StudentSchoolContractRepositoryTest {

    /**
     * Built when the class loads, so the context exists before createContracts runs.
     */
    private static final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Example.class);
    private static final StudentSchoolContractRepository repository = context.getBean(StudentSchoolContractRepository.class);

    @BeforeClass
    public static void createContracts() throws Exception {
        DSLContext ctx = context.getBean(DSLContext.class);
        // Dropping first lets the script recreate the table empty, so rows left from earlier runs
        // cannot change the sums.
        ctx.dropTableIfExists(STUDENT_SCHOOL_CONTRACT).execute();
        ctx.execute(new String(Example.class.getResourceAsStream("/franchise.sql").readAllBytes()));
        // Student a has one row with -1 as its second value, b has only such a row, c has one
        // plain row and d has none.
        ctx.insertInto(STUDENT_SCHOOL_CONTRACT).values("a", 1, 10, 3).values("a", 0, 5, 2).values("a", -1, 100, 100)
                .values("b", -1, 7, 1).values("c", 1, 4, 4).execute();
    }

    @Test
    public void lessonsOfOneStudent() {
        // The -1 row is left out, giving 10+5 and 3+2; b gets null because its only row is -1.
        assertEquals(Pair.of(15, 5), repository.getLessionCount("a"));
        assertNull(repository.getLessionCount("b"));
    }

    @Test
    public void lessonsOfManyStudents() {
        // Ids with no counted rows (b and d) are absent from the map rather than mapped to null.
        assertEquals(Map.of("a", Pair.of(15, 5), "c", Pair.of(4, 4)), repository.getLessionCount(List.of("a", "b", "c", "d")));
        assertEquals(Map.of(), repository.getLessionCount(List.of()));
    }
}

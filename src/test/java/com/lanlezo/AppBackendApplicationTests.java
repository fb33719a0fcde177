/*
 * Checks under JUnit 4 that the full application context starts; the empty test fails if startup
 * throws.
 */
package com.lanlezo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest
public class AppBackendApplicationTests {

    @Test
    public void contextLoads() {
    }
}

/*
 * Checks DateHelper while the test sets a time zone as the JVM default. restoreZone puts the
 * original zone back after each test, so later tests see the zone the run started with.
 */
package com.lanvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvorix.classes.DateHelper;

import org.junit.After;
import org.junit.Test;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.time.zone.ZoneOffsetTransition;
import java.util.Date;
import java.util.TimeZone;

/** The date rules the looks' expiry labels rest on, in the device's time zone. */
public class DatesTest {
  private final TimeZone deviceZone = TimeZone.getDefault();

  @After
  public void restoreZone() {
    TimeZone.setDefault(deviceZone);
  }

  @Test
  public void daysUntilAnExpiryCountCalendarDaysAcrossTheSpringChange() {
    ZoneId london = ZoneId.of("Europe/London");
    TimeZone.setDefault(TimeZone.getTimeZone(london));
    ZoneOffsetTransition spring = london.getRules().nextTransition(Instant.now());
    // Transitions alternate between gaps and overlaps. The loop skips autumn overlaps until it
    // reaches a spring gap, where the local day is only 23 hours long.
    while (!spring.isGap()) {
      spring = london.getRules().nextTransition(spring.getInstant());
    }
    // The day after the change, read at noon, stays clear of the missing hour. The expected value
    // is the plain calendar-day difference from today in London.
    LocalDate expiry = spring.getDateTimeAfter().toLocalDate().plusDays(1);
    assertEquals(ChronoUnit.DAYS.between(LocalDate.now(london), expiry),
        DateHelper.getDaysUntilEnd(Date.from(expiry.atTime(12, 0).atZone(london).toInstant())));
  }

  @Test
  public void todaysWeekdayIsTheUtcDatesWestOfUtc() {
    // The modulo maps each weekday: Monday's 1 gives 1 % 7 + 1 = 2 and Sunday's 7 gives 7 % 7 + 1
    // = 1. The test expects getIsDay to accept the UTC date's weekday even while New York's date
    // is still the day before.
    TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    // DayOfWeek runs Monday 1 to Sunday 7, Calendar Sunday 1 to Saturday 7.
    assertTrue(DateHelper.getIsDay(LocalDate.now(ZoneOffset.UTC).getDayOfWeek().getValue() % 7 + 1));
  }
}

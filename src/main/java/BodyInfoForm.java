/*
 * Shows one CelestialBody on a form made of a caption, a centred picture and a block of detail
 * text. showBody clears the picture and picks one by body type: a planet resource chosen by index,
 * the Moon drawn with its lit part by createPhaseImage, or a Sun resource. It then builds the
 * details by appending lines: right ascension and declination in sexagesimal, azimuth and
 * altitude, rise and set times, and extras for the Sun, Moon, stars and planets. The three items
 * are created once in the constructor, and each showBody call overwrites them, so one form serves
 * body after body.
 */
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

public final class BodyInfoForm extends Form {
  /**
   * Holds the body name; whenever a picture is set, showBody centres it and appends a newline.
   */
  public StringItem caption;
  
  public ImageItem image;
  
  public StringItem details;
  
  /**
   * The items are appended once, in caption, image, details order, and later only their contents
   * change.
   */
  public BodyInfoForm() {
    super( "Информация" );
    caption = new StringItem( null, null );
    image = new ImageItem( null, null, ImageItem.LAYOUT_CENTER, null );
    details = new StringItem( null, null );
    details.setLayout(ImageItem.LAYOUT_LEFT);
    this.append(caption);
    this.append(image);
    this.append(details);
  }
  
  // Draws the body picture and shades its unlit part according to the phase
  private static Image createPhaseImage(String filename, double phase, double direction) {
    try {
      final int IMG_WIDTH = 64;
      final int IMG_HEIGHT = 64;
      final int CENTER = IMG_WIDTH / 2;
      Image result = Image.createImage(IMG_WIDTH, IMG_HEIGHT);
      Graphics g = result.getGraphics();
      
      // A missing or unreadable resource throws here, and the catch at the end then returns null
      // in place of an image.
      final Image picture = Image.createImage(filename);
      g.drawImage(picture, 0, 0, 0);
      
        int x = CENTER;
        // signed half-width of the terminator ellipse
        final double amplitude = IMG_WIDTH * phase - CENTER;
        
        // Below 180 the shading runs from the left edge to x, otherwise from x to the right edge.
        // With phase 0 and direction 90, amplitude is -32, so the middle row gets x = 32 + 32 = 64
        // and is fully shaded; with phase 1 it gets x = 0 and nothing is shaded. The top row
        // always gets x = 32, half shaded.
        final int directionSign = (direction < 180) ? -1 : 1;
        
        g.setColor(0, 0, 0);
        for (int y = 0; y < IMG_HEIGHT; y++) {
          // Each row's x follows the terminator ellipse: the full amplitude at the middle row,
          // shrinking by sqrt(1 - ((y - CENTER) / CENTER)^2) to zero at the top and bottom rows. With
          // phase 0.75, amplitude = 16, so the middle row gets x = 32 ± 16.
          x = CENTER + directionSign * (int)(amplitude * Math.sqrt(1 - (y - CENTER) * (y - CENTER) / (double) (CENTER * CENTER)));
          g.drawLine(directionSign < 0 ? 0 : x, y, directionSign < 0 ? x : IMG_WIDTH, y);
        }
        // The grey outline is drawn after the shading so that it stays visible over the dark part.
        g.setColor(128,128,128);
        g.drawArc(0, 0, IMG_WIDTH, IMG_HEIGHT, 0, 360);
        return result;
    } catch (Exception ed) {
      return null;
    }
  }
  
  
  
  public void  showBody(CelestialBody o) {
        // The absolute declination is split into degrees, minutes and seconds, each truncated, and
        // the sign is added afterwards. For 12.25 this gives 12, 15 and 0.
        int d, m, s;
        d = (int)(Math.abs(o.declination));
        m = (int)((Math.abs(o.declination) - d) * 60);
        s = (int)((Math.abs(o.declination) - d - m / 60.0) * 3600);
        String sDeclination, sMinutes, sSeconds;
        sDeclination = String.valueOf(d);
        sMinutes = String.valueOf(m);
        sSeconds = String.valueOf(s);


        // Below 10 degrees the value gets a leading zero, and the sign follows, so -5.5 becomes
        // "-05" with minutes "30".
        if (Math.abs(o.declination) < 10) sDeclination = "0" +  String.valueOf(Math.abs((int)(o.declination)));
        if (o.declination < 0) sDeclination = "-" + sDeclination;
        // Zero and positive values both get "+", so every declination carries a sign.
        if (o.declination >= 0) sDeclination = "+" + sDeclination;
        
        if (sMinutes.length() < 2) sMinutes = "0" + sMinutes;
        if (sSeconds.length() < 2) sSeconds = "0" + sSeconds;
        
        // Right ascension is split the same way into hours, minutes and seconds but gets no sign.
        // For 6.75 this gives "06", "45", "00".
        d = (int)(o.rightAscension);
        m = (int)((o.rightAscension - d) * 60);
        s = (int)((o.rightAscension - d - m / 60.0) * 3600);
        String sRightAscension, sMRA, sSRA;
        sRightAscension = String.valueOf(d);
        sMRA = String.valueOf(m);
        sSRA = String.valueOf(s);
        
        if (sRightAscension.length() < 2) sRightAscension = "0" + sRightAscension;
        if (sMRA.length() < 2) sMRA = "0" + sMRA;
        if (sSRA.length() < 2) sSRA = "0" + sSRA;
        
        // The picture is cleared first, so a body without a picture does not keep the one shown
        // for the previous body.
        image.setImage(null);
        caption.setText(o.name);
        caption.setLayout(ImageItem.LAYOUT_LEFT);
        
        // The Moon is skipped here because the next block draws it with its phase. A planetIndex
        // of -1 means there is no picture.
        if ((o.planetIndex == -1) || (o.bodyType ==o.typeMoon)) {
        } else
        {             
            // If the planet resource cannot be loaded, no picture is shown and the caption keeps
            // its left layout.
            try {
                image.setImage(Image.createImage("/files/planet" + String.valueOf(o.planetIndex) + ".png"));
                caption.setLayout(ImageItem.LAYOUT_CENTER);
                caption.setText(caption.getText() + "\n");
            } catch (Exception ed) {
                image.setImage(null);
            }
        }
        if ( o.bodyType == o.typeMoon ) {             
            try {
                // The Moon's phaseAngle is used as the lit fraction and its lunarLongitude as the
                // side to shade. A null result simply leaves no picture.
                Image moonimg = createPhaseImage("/files/moon.png", o.phaseAngle, o.lunarLongitude);
                image.setImage(moonimg);
                caption.setLayout(ImageItem.LAYOUT_CENTER);
                caption.setText(caption.getText() + "\n");
            } catch (Exception ed) {
                image.setImage(null);
            }
        }
        if (o.bodyType == o.typeSun) {
            try {
                image.setImage(Image.createImage("/files/sun.png"));
                caption.setLayout(ImageItem.LAYOUT_CENTER);
                caption.setText(caption.getText() + "\n");
            } catch (Exception ed) {
                image.setImage(null);
            }
        }
        
        details.setText("П.В.: " + sRightAscension + "ч" + sMRA + "м" + sSRA + "с" + "\n" + "Скл." + ": " + sDeclination + "°"+ sMinutes + "'" + sSeconds + "''");

        // Casting to int truncates toward zero, so 123.47 shows as 123.4 and -5.38 as -5.3.
        double altitude = (int)(o.altitude * 10) / 10.0;
        double azimuth = (int)(o.azimuth * 10) / 10.0;
        details.setText(details.getText() + "\n" + "Азимут" + ": " + azimuth + "°" + "\n" + "Высота" + ": " + altitude + "°");

        double rise = 0.0, set = 0.0;
        boolean next_day_rise = false;
        boolean next_day_set = false;

        // If either time is NaN, both lines show "-".
        if (!Double.isNaN(o.riseTime) && !Double.isNaN(o.setTime)) {
            try {
                // The Julian date is formatted to a time string and parsed back, and the result
                // times 24 is used as hours. If that throws, rise stays 0.0.
                rise = JulianDate.parseTime(JulianDate.formatTime(o.riseTime)) * 24;
                // A rise that falls on a different date from the displayed day is shown as "-".
                if (JulianDate.formatDate(o.riseTime).compareTo(JulianDate.formatDate(o.julianDay)) != 0) {
                    next_day_rise = true;
                }
            } catch (Exception e) { }

            try {
                set = JulianDate.parseTime(JulianDate.formatTime(o.setTime)) * 24;
                if (JulianDate.formatDate(o.setTime).compareTo(JulianDate.formatDate(o.julianDay)) != 0) {
                    next_day_set = true;
                }
            } catch (Exception e) { }

            int r_h, r_m, s_h, s_m;
            String rise_h, rise_m, set_h, set_m;
            // Hours and minutes are truncated, so 6.5 shows as 06ч30м.
            r_h = (int) rise;
            r_m = (int)((rise - r_h) * 60.0);

            s_h = (int) set;
            s_m = (int)((set - s_h) * 60.0);

            rise_h = String.valueOf(r_h);
            rise_m = String.valueOf(r_m);

            if (rise_h.length() < 2) {
                rise_h = "0" + rise_h;
            }

            if (rise_m.length() < 2) {
                rise_m = "0" + rise_m;
            }

            set_h = String.valueOf(s_h);
            set_m = String.valueOf(s_m);

            if (set_h.length() < 2) {
                set_h = "0" + set_h;
            }

            if (set_m.length() < 2) {
                set_m = "0" + set_m;
            }

            String rise_s, set_s;
            rise_s = rise_h + "ч" + rise_m + "м";
            set_s = set_h + "ч" + set_m + "м";

            if (next_day_rise) {
                rise_s = "-";
            }

            if (next_day_set) {
                set_s = "-";
            }

            // The two lines are ordered by time of day. When the times are equal, the set line
            // comes first.
            if (rise < set) {

                details.setText(details.getText() + "\n" + "Восход" + ": " + rise_s);
                details.setText(details.getText() + "\n" + "Заход" + ": " + set_s);
            } else {

                details.setText(details.getText() + "\n" + "Заход" + ": " + set_s);
                details.setText(details.getText() + "\n" + "Восход" + ": " + rise_s);
            }
        } else {
            details.setText(details.getText() + "\n" + "Восход" + ": " + "-");
            details.setText(details.getText() + "\n" + "Заход" + ": " + "-");
        }

        if (o.bodyType == o.typeSun && !Double.isNaN(o.riseTime) && !Double.isNaN(o.setTime)) {
          double day_length;
          // A set earlier in the day than the rise wraps by 24 hours. Rise 20.0 and set 4.0 give a
          // day length of 8.0.
          if ((day_length = set - rise) < 0.0) day_length += 24.0;

          int l_h, l_m;
          String day_h, day_m;

          l_h = (int) day_length;
          l_m = (int)((day_length - l_h) * 60.0);

          day_h = String.valueOf(l_h);
          day_m = String.valueOf(l_m);
          
          if (day_h.length() < 2) {
            day_h = "0" + day_h;
          }

          if (day_m.length() < 2) {
            day_m = "0" + day_m;
          }

          if (o.bodyType == o.typeSun) {
            details.setText(details.getText() + "\n" + "Долгота дня" + ": " + day_h + "ч" + day_m + "м");
          }
        }

        if (o.bodyType == o.typeMoon) {
          // A moonPhaseType of -1 means no phase event is listed; the extraInfo text is then shown
          // instead, if it is not empty.
          if (o.moonPhaseType != -1) {

            int st_h, st_m;

            // phaseTime is read as hours, so 14.25 shows as 14ч15м.
            st_h = (int) (o.phaseTime);
            st_m = (int)(((o.phaseTime) - st_h) * 60.0);

            String st_hs, st_ms;

            st_hs = String.valueOf(st_h);
            st_ms = String.valueOf(st_m);

            if (st_hs.length() < 2) {
              st_hs = "0" + st_hs;
            }

            if (st_ms.length() < 2) {
              st_ms = "0" + st_ms;
            }

            if (o.moonPhaseType == o.phaseNew) {
              details.setText(details.getText() + "\n" + "Новолуние" + ": " + st_hs + "ч" + st_ms + "м");
            }


            if (o.moonPhaseType == o.phaseFirstQuarter) {
              details.setText(details.getText() + "\n" + "Перв.четв." + ": " + st_hs + "ч" + st_ms + "м");
            }

            if (o.moonPhaseType == o.phaseFull) {
              details.setText(details.getText() + "\n" + "Полнолуние" + ": " + st_hs + "ч" + st_ms + "м");
            }


            if (o.moonPhaseType == o.phaseLastQuarter) {
              details.setText(details.getText() + "\n" + "\u041f\u043ec\u043b.\u0447\u0435\u0442\u0432." + ": " + st_hs + "ч" + st_ms + "м");
            }

          }

          if (o.moonPhaseType == -1 && o.extraInfo.length() > 0) {
            details.setText(details.getText() + "\n" + o.extraInfo);

          }

          // The phase value is printed unformatted.
          details.setText(details.getText() + "\n" + "Фаза" + ": " + String.valueOf(o.phaseAngle));
        }

        
        if (o.bodyType == o.typeStar) {
            // Star brightness and distance are printed as stored, with their own unit labels.
            details.setText(details.getText() + "\n" + "Спектр. класс" + ": " + String.valueOf(o.spectralClass));
            details.setText(details.getText() + "\n" + "Блеск" + ": " + String.valueOf(o.brightness) + " " + "зв.вел.");
            details.setText(details.getText() + "\n" + "Расстояние" + ": " + String.valueOf(o.distance) + " " + "св.лет");
        }   
        if (o.bodyType == o.typePlanet)
        {
            details.setText(details.getText() + "\n" + "Фаза" + ": " + String.valueOf(o.phaseAngle));
            details.setText(details.getText() + "\n" + "Расстояние" + ": " + String.valueOf(o.distance) + " " + "а.е.");
            details.setText(details.getText() + "\n" + "Диаметр" + ": " + String.valueOf(o.diameter) + "''");
            // A NaN magnitude leaves the line out. Positive values get an explicit "+", and
            // negative ones already carry "-".
            if (!Double.isNaN(o.magnitude))
            {
               String sMagnitude = String.valueOf(o.magnitude);
               if (o.magnitude > 0) sMagnitude = "+" + sMagnitude;
               details.setText(details.getText() + "\n" + "Блеск" + ": " + sMagnitude + " " + "зв.вел.");
            }
        }

  }
    
}
